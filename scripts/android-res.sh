#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#  1. explodes every aar listed by dependency:build-classpath (Maven resolution order)
#  2. main-scope aars: classes.jar + libs/*.jar -> target/classes (so javac, kotlinc and surefire see them)
#     test-only aars (e.g. androidx.test:monitor pulled by Robolectric) -> target/test-classes
#  3. runs aapt v1 once: app res first, then every aar res/ as overlay (+ aar assets/ as extra -A dirs; the app's
#     own assets are added to the apk afterwards);
#     R.java for the app package, the extra app packages and every aar package whose R.txt is non-empty
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail

BASE=$1            # ${project.basedir}
TARGET=$2          # ${project.build.directory}
APP_PKG=$3         # e.g. com.dalvitor.app
EXTRA_APP_PKGS=$4  # colon separated, may be empty
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AAR=$TARGET/aar
GEN=$TARGET/generated-sources/r
TESTRES=$TARGET/generated-test-resources/robolectric
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$AAR/exploded" "$TARGET/classes" "$TARGET/test-classes" "$GEN" "$TESTRES/com/android/tools"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }

sanitize() {  # $1 exploded dir: make aapt2-era library resources acceptable to aapt v1
  local x
  [ -d "$1/res" ] || return 0
  for x in "$1"/res/values*/*.xml; do
    [ -f "$x" ] || continue
    # <attr name="android:foo" format=".."/> inside a declare-styleable re-declares a framework attr:
    # aapt2 tolerates it, aapt v1 fails with 'Attribute "android:foo" has already been defined'
    sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
              -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' "$x"
  done
}

explode() {  # $1 = path of .aar in local repo -> prints exploded dir
  local f=$1 g d
  g=$(basename "$(dirname "$(dirname "$(dirname "$f")")")")   # last groupId segment, avoids name clashes
  d=$AAR/exploded/${g}_$(basename "$f" .aar)
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; sanitize "$d"; touch "$d/.stamp"
  fi
  echo "$d"
}

add_classes() {  # $1 exploded dir, $2 destination classes dir (marker kept inside it, so deleting it re-extracts)
  local j m=$2/.aar-extracted/$(basename "$1")
  [ "$m" -nt "$1/.stamp" ] && return 0
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  mkdir -p "$(dirname "$m")"; touch "$m"
}

RES_ARGS=(-S "$APP_RES")
ASSET_ARGS=()
PKGS=()
IFS=':' read -r -a PKGS <<< "$EXTRA_APP_PKGS"

mapfile -t MAIN < <(split "$AAR/main-aars.txt")
mapfile -t ALL < <(split "$AAR/all-aars.txt")

for f in "${MAIN[@]}"; do
  d=$(explode "$f")
  add_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  # every aar whose R.txt is non-empty has code that may use <its package>.R (its own or inherited ids)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
for f in "${ALL[@]}"; do
  case " ${MAIN[*]} " in *" $f "*) continue;; esac
  d=$(explode "$f")
  add_classes "$d" "$TARGET/test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sed '/^$/d' | awk '!seen[$0]++' | paste -sd: -)

CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
     -I "$FRAMEWORK" -J "$AAR/r-new" --extra-packages "$EXTRA" -F "$APK")
printf '%q ' "${CMD[@]}" > "$AAR/aapt-command.txt"; echo >> "$AAR/aapt-command.txt"
rm -rf "$AAR/r-new"; mkdir -p "$AAR/r-new"
"${CMD[@]}"
# aapt v1 refuses asset names outside ASCII (the app's are Chinese), so the app's assets are added to the apk by jar
[ -d "$APP_ASSETS" ] && jar --update --no-manifest --file "$APK" -C "$BASE/src/main" assets
# only touch R.java files whose content changed (keeps maven-compiler's stale-source check quiet), drop stale ones
(cd "$AAR/r-new" && find . -name R.java) | while read -r r; do
  if ! cmp -s "$AAR/r-new/$r" "$GEN/$r"; then mkdir -p "$(dirname "$GEN/$r")"; cp "$AAR/r-new/$r" "$GEN/$r"; fi
done
(cd "$GEN" && find . -name R.java) | while read -r r; do [ -f "$AAR/r-new/$r" ] || rm -f "$GEN/$r"; done

cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
# Robolectric 4.18.1 (DefaultManifestFactory) reads android_merged_manifest, android_resource_apk and
# android_custom_package; assets are served from the resource apk. android_merged_assets is informational.
android_merged_manifest=$MANIFEST
android_merged_assets=$APP_ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R classes for $APP_PKG:$EXTRA"
