#!/bin/sh
# Run by exec-maven-plugin in generate-sources, in the project dir, after
# dependency:copy-dependencies has copied every AAR of the dependency tree to target/aars.
#  1. unzip each AAR; its classes.jar (and libs/*.jar) are unpacked into target/classes,
#     so javac and surefire see them;
#  2. aapt (v1) links the app's and the AARs' res/ against framework-res.apk into
#     target/resources.ap_ (read by Robolectric) and writes R.java for the app and for
#     every AAR that has an R.txt (--extra-packages) into target/generated-sources/r.
set -eu
T="$PWD/target"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
S="" P=""
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "${P#:}" -F "$T/resources.ap_"
