#!/usr/bin/env bash
# Android build steps that Maven has no plugin for.  Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:copy-dependencies has copied
# the AARs to target/aar-files (main) and target/aar-test-files (test).
#  1. unpack each AAR into target/aar/<groupId.artifactId>/
#  2. explode every classes.jar and libs/*.jar into target/classes (test AARs:
#     target/test-classes): kotlinc, javac and surefire all have those dirs on
#     their class paths
#  3. Debian aapt: R.java for the app package and every AAR package that has
#     resources (into target/generated-sources/r), and the binary resource APK
#     target/resources.ap_ that Robolectric loads (binary resources mode)
# usage: android-prep.sh <basedir> <app-package> <min-sdk> <target-sdk> [<build dir>]
set -euo pipefail
BASE=${1:?basedir}; APP_PKG=${2:?app package}; MIN_SDK=${3:-21}; TARGET_SDK=${4:-28}
T=${5:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in unzip aapt; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y unzip aapt android-framework-res" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

explode() {   # <aar-files dir> <unpack dir> <classes dir>
  local src=$1 dst=$2 classes=$3 aar name
  rm -rf "$dst"; mkdir -p "$dst" "$classes"
  for aar in "$src"/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dst/$name"
    for j in "$dst/$name"/classes.jar "$dst/$name"/libs/*.jar; do
      [ -f "$j" ] || continue
      # class files only: each jar's META-INF would clash, and kotlinc writes its own there
      unzip -q -o "$j" -d "$classes" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2)
    done
  done
  return 0
}
explode "$T/aar-files"      "$T/aar"      "$T/classes"
explode "$T/aar-test-files" "$T/aar-test" "$T/test-classes"

# aapt (v1) wants @+id/ at an id's first use in a file; aapt2 (AGP 3+) took forward
# @id/ references. Give aapt a copy of the app's res, and the unpacked libraries' res, with layout @id/ made @+id/.
rm -rf "$T/res-app"; cp -r "$BASE/src/main/res" "$T/res-app"
find "$T/res-app" "$T"/aar/*/res -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
res_args=(-S "$T/res-app")   # app res first: with aapt the first -S wins
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
pkgs=()
for d in "$T"/aar/*/; do
  d=${d%/}
  # a library's classes reference its own <package>.R when its R.txt lists resources
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"; rm -f "$T/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
echo "aapt: R.java for $APP_PKG${extra:+:$extra} -> target/generated-sources/r; resources -> target/resources.ap_"
