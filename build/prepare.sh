#!/usr/bin/env bash
# Build steps Maven has no plugin for (see pom.xml):
#   sources   - copies src/main/java to target/src-main, less the files listed in build/left-out.txt
#   resources - unpacks the AARs (classes into target/aar-classes and target/classes, res/ for aapt) and runs aapt, which
#               makes R for the app, for com.branoro.smart.lib.ui and for each AAR, and the resource
#               apk that Robolectric reads
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
case "${1:-}" in
sources)
  rm -rf "$T/src-main"; mkdir -p "$T"
  cp -r src/main/java "$T/src-main"
  { grep -v '^\s*\(#\|$\)' build/left-out.txt || true; } | while read -r f; do rm -f "$T/src-main/$f"; done
  ;;
resources)
  mkdir -p "$T/classes" "$T/aar-classes" "$T/generated-sources/r" "$T/aar-x"
  res=(-S src/main/res); pkgs=(com.branoro.smart.lib.ui)
  for aar in "$T"/aar/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$T/aar-classes"; done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  cp -r "$T/aar-classes/." "$T/classes/"
  extra=$(IFS=:; echo "${pkgs[*]}")
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --custom-package com.branoro.ai.toshiba \
    --extra-packages "$extra" -F "$T/resources.ap_"
  ;;
*) echo "usage: $0 sources|resources" >&2; exit 2 ;;
esac
