#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has put the AARs into target/aars/{main,test}/*.aar.
#  1. explodes each AAR into target/aars/exploded/{main,test}/<name>/
#  2. copies the classes of classes.jar and libs/*.jar of main AARs into target/classes,
#     of test AARs into target/test-classes (so javac and surefire see them)
#  3. runs Debian's aapt over src/main/res + every AAR's res: R.java for the app package and
#     for every AAR package (--extra-packages), a resource apk, and test_config.properties
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found: apt-get install unzip" >&2; exit 1; }

# unzip exits 11 when nothing matched (e.g. support-v4's classes.jar holds only META-INF)
# and warns when a jar has no META-INF: drop that warning only
xjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2) || [ $? -eq 11 ]; }

EX=$TARGET/aars/exploded
OUT=$TARGET/android
GEN=$TARGET/generated-sources/r
rm -rf "$EX" "$GEN" "$OUT"
mkdir -p "$EX/main" "$EX/test" "$GEN" "$OUT/assets" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
[ -d "$BASEDIR/src/main/res" ] && res_args+=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"
pkgs=()
for scope in main test; do
  [ "$scope" = main ] && dest=$TARGET/classes || dest=$TARGET/test-classes
  for aar in "$TARGET/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$EX/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then xjar "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then xjar "$j" "$dest"; fi; done
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  -A "$OUT/assets" \
  --extra-packages "$extra" \
  "${res_args[@]}"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: R for $APP_PKG + $(echo "$extra" | tr : "\n" | grep -c .) library packages, $OUT/resources.ap_"
