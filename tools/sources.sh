#!/usr/bin/env bash
# app module, phase generate-sources: copies the app's sources into target/src, less the files
# that excluded-sources.txt lists (one path a line, relative to src/main/java; '#' starts a note).
# Usage: sources.sh <src/main/java> <excluded-sources.txt>
set -euo pipefail
SRC="$1"
LIST="$2"
OUT="$PWD/target/src"
rm -rf "$OUT"
mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u > "$PWD/target/excluded.sorted"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - "$PWD/target/excluded.sorted" > "$PWD/target/included.txt"
tar -C "$SRC" -cf - -T "$PWD/target/included.txt" | tar -C "$OUT" -xf -
