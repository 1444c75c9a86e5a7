#!/bin/bash
# Android glue for a plain-Maven build: aapt (Debian) + AAR classes.
# args: <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1; T=$2
AAR=$T/aar; AART=$T/aar-test; GEN=$T/generated-sources/aapt; OUT=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

# 0) unpack AARs: target/aar-files/{main,test}/X.aar -> target/aar{,-test}/X/
shopt -s nullglob
unpack() { # <srcdir> <destroot> [skipdir]   (aar-files/test holds ALL aars: skip those in main)
  local src=$1 root=$2 skip=${3:-}; mkdir -p "$root"
  for a in "$src"/*.aar; do
    [ -n "$skip" ] && [ -f "$skip/$(basename "$a")" ] && continue
    local d="$root/$(basename "$a" .aar)"
    [ "$d" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  done; return 0; }
unpack "$T/aar-files/main" "$AAR"
unpack "$T/aar-files/test" "$AART" "$T/aar-files/main"

# 1) AAR classes -> output dirs (javac has target/classes on its classpath; surefire has both)
extract() { # <dest> <jars...>
  local dest=$1; shift
  for j in "$@"; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done; return 0; }
extract "$T/classes"      "$AAR"/*/classes.jar  "$AAR"/*/libs/*.jar
extract "$T/test-classes" "$AART"/*/classes.jar "$AART"/*/libs/*.jar

# 2) aapt: app res first, then every AAR's res as overlay; one R per library package
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"

# 3) tell Robolectric (binary resources mode) where manifest + resources apk are
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.kj.box
PROPS
