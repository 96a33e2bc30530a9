#!/usr/bin/env bash
# app module, phase generate-sources, run in the app module's directory.
# Usage: android-res.sh <app package> <android-libs/target> <src/main> [more R packages, a:b:c]
#  - aapt2 compiles src/main/res and links it, over the AARs' compiled res, against the
#    framework resources of android-all 14 (target/android-all-14.jar, copied by
#    maven-dependency-plugin; Debian's framework-res.apk is API 29 and lacks android:lStar,
#    android-all 15's resources.arsc is not readable by aapt2 10) into target/resources.ap_ and
#    R.java for the app and for each library package (same ids) in target/generated-sources/r;
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs the Debian package aapt (it brings aapt2).
set -euo pipefail
PKG="$1"
LIBS="$2"
T="$PWD/target"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-$T/android-all-14.jar}"
GEN="$T/generated-sources/r"
MAIN="$3"
OWN="${4:-}"
MANIFEST="$MAIN/AndroidManifest.xml"
RES="$MAIN/res"
ASSETS="$MAIN/assets"

rm -rf "$GEN" "$T/app.flata"
mkdir -p "$GEN" "$T/test-classes/com/android/tools"
aapt2 compile --dir "$RES" -o "$T/app.flata"
overlays=()
for f in "$LIBS"/res-flat/*.flata; do overlays+=(-R "$f"); done
extra=$( (grep -vx "$PKG" "$LIBS/aar-packages.txt"; tr : '\n' <<<"$OWN") | sed '/^$/d' | sort -u | paste -sd: -)
assets=()
if [ -d "$ASSETS" ]; then assets=(-A "$ASSETS"); fi
# the app's res is the last overlay, so it wins
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" \
  --auto-add-overlay "${overlays[@]}" -R "$T/app.flata" "${assets[@]}" \
  --java "$GEN" --extra-packages "$extra" 2> >(grep -v "Unknown chunk type '200'" >&2)

# kotlinx.android.synthetic: make the compiler plugin loadable by kotlin-maven-plugin
java -cp "$T/asm.jar:$T/asm-commons.jar" "$(dirname "$0")/Unshade.java" \
  "$T/kotlin-android-extensions.jar" "$T/kotlin-android-extensions-unshaded.jar"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
