#!/usr/bin/env bash
# androidx-libs module, phase generate-resources, run in that module's directory, after
# maven-dependency-plugin copied every AAR to target/aar/<groupId>.<artifactId>.aar.
#  - each AAR's classes.jar and libs/*.jar are unpacked into target/classes, so this module's
#    output (its jar, or target/classes within the reactor) carries them to the app's compile and
#    test class paths;
#  - each AAR's res is compiled by aapt2 into target/res-flat/<name>.flata, and its package name
#    is listed in target/aar-packages.txt (both for the app's aapt2 link).
# Usage: aar-unpack.sh <asm.jar:asm-commons.jar>
# Needs the Debian package aapt (it brings aapt2) and unzip.
set -euo pipefail
T="$PWD/target"
ASM="$1"
rm -rf "$T/res-flat" "$T/aar-x"
mkdir -p "$T/classes" "$T/res-flat" "$T/aar-x"
: > "$T/aar-packages.txt"
for a in "$T"/aar/*.aar; do
  name="$(basename "$a" .aar)"
  d="$T/aar-x/$name"
  mkdir -p "$d"
  # exit 11: some listed names are not in this AAR
  unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" >/dev/null 2>&1 || [ $? -eq 11 ]
  # libraries built against the old support library: their classes.jar under AndroidX names
  if [ -f "$d/classes.jar" ] && [[ "$name" != androidx.* ]] \
      && [ "$(unzip -p "$d/classes.jar" '*.class' | grep -ac 'android/support/' || true)" != 0 ]; then
    java -cp "$ASM" "$(dirname "$0")/Jetify.java" "$d/classes.jar" "$d/classes-x.jar" && mv "$d/classes-x.jar" "$d/classes.jar"
  fi
  # the WeChat SDK: class files of version 51 without the stack map frames HotSpot requires of them
  if [[ "$name" == com.tencent.mm.opensdk.* ]]; then
    java "$(dirname "$0")/Frameless.java" "$d/classes.jar" "$d/classes-x.jar" && mv "$d/classes-x.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$T/classes" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$T/res-flat/$name.flata"; fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$T/aar-packages.txt"
done
