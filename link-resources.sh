#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR that Maven copied to aars/, puts its classes in
# classes/ (the compile and test class path), and links its res/ with the app's through aapt into
# R classes under gen/ and the resource APK resources.ap_ that Robolectric loads.
set -euo pipefail
app=$1 framework=$2
rm -rf aar gen && mkdir -p aar gen classes
sres=() pkgs=()
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    sres+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J gen -M "$app/AndroidManifest.xml" -S "$app/res" "${sres[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A "$app/assets" -F resources.ap_
