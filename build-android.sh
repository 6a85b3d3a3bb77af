#!/usr/bin/env bash
# build-android.sh - the Android build steps Maven has no plugin for.  Run by exec-maven-plugin at
# generate-sources (see pom.xml); can also be run by hand after `mvn initialize`.
#
#  1. AAR classes onto the class path: the classes.jar (and libs/*.jar) of every AAR Maven resolved
#     is unzipped into target/classes (main-scope AARs) or target/test-classes (test-only AARs).
#     Both directories are on kotlinc's, javac's and surefire's class paths, so nothing else is needed.
#  2. Resources: aapt (v1, Debian) packages the app's res/ plus every AAR's res/ into one resource
#     APK, target/resources.ap_, against the framework-res.apk from Debian's android-framework-res.
#     res/values/public.xml pins the app's ids.  aapt writes R.java for the app and, through
#     --extra-packages, for every library package (androidx.core.R, androidx.compose.ui.R, ...:
#     library code reads R.id / R.string fields at run time, and classes.jar carries no R class).
#     The app's own generated R.java is only checked against the committed one, then thrown away.
#  0. Sources: src/main/java is copied to target/src-main, which kotlinc and javac compile, with
#     BuildConfig's commit, branch and build date filled in.
#  3. Robolectric: target/test-classes/com/android/tools/test_config.properties names the manifest,
#     the resource APK and the R package (what RobolectricTestRunner 4.18.1 reads).
#
# Environment (set by the pom): BASEDIR, TARGET, APP_PACKAGE; optional FRAMEWORK_RES, MANIFEST,
# RES_DIRS (space-separated, first wins), ASSETS_DIR, COMMITTED_R (space-separated R.java files whose
# ids must match what aapt assigned), EXTRA_R_PACKAGES (space-separated packages that get an R class
# of their own with the app's ids, like the R of a former library module: aapt writes it).
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
RES_DIRS=${RES_DIRS:-$BASEDIR/src/main/res}
ASSETS_DIR=${ASSETS_DIR:-$BASEDIR/src/main/assets}
COMMITTED_R=${COMMITTED_R:-$BASEDIR/src/main/java/${APP_PACKAGE//.//}/R.java}
AAR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
say() { echo "[build-android] $*"; }
die() { echo "[build-android] ERROR: $*" >&2; exit 1; }

command -v aapt >/dev/null || die "aapt not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install -y android-framework-res"
[ -f "$AAR/main.path" ] || die "$AAR/main.path missing: maven-dependency-plugin build-classpath runs first (mvn initialize)"

# ---------------------------------------------------------------- 0. the sources compiled
# src/main/java is compiled from a copy in target/src-main, whose BuildConfig gets its commit, branch
# and build date from git and the clock.
SRC=$TARGET/src-main
rm -rf "$SRC"; mkdir -p "$SRC"
cp -a "$BASEDIR/src/main/java/." "$SRC/"
git_val() { git -C "$BASEDIR" "$@" 2>/dev/null || true; }
sed -i -e "s|COMMIT_HASH = \"\"|COMMIT_HASH = \"$(git_val rev-parse --short HEAD)\"|" \
  -e "s|BRANCH = \"\"|BRANCH = \"$(git_val rev-parse --abbrev-ref HEAD)\"|" \
  -e "s|BUILD_DATE = \"\"|BUILD_DATE = \"$(date -u +%Y-%m-%d)\"|" "$SRC/${APP_PACKAGE//.//}/BuildConfig.java"

# ---------------------------------------------------------------- 1. AARs: explode, merge classes
# aapt v1 (Android 10) predates some of what aapt2-built AARs hold; rewrite their values files:
#  - <id name="x"/> (aapt2 shorthand)            -> <item name="x" type="id"/>
#  - <attr name="android:x"/> / <item name="android:x">..</item> for framework attributes newer
#    than API 29 (android:lStar, ...), which framework-res.apk 29 lacks: the line is dropped, so
#    the library's R.styleable loses that one index (only read by code running on API 31+ paths).
FW_ATTRS=$AAR/framework-attrs.txt
if [ ! -s "$FW_ATTRS" ] || [ "$FRAMEWORK_RES" -nt "$FW_ATTRS" ]; then
  mkdir -p "$AAR"
  aapt dump resources "$FRAMEWORK_RES" | sed -n 's/.*android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FW_ATTRS"
fi
sanitize_res() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
  { find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r grep -lE 'name="android:' || true; } | while read -r f; do
    awk -v attrs="$FW_ATTRS" 'BEGIN { while ((getline a < attrs) > 0) known[a] = 1 }
      match($0, /<(attr|item) name="android:[A-Za-z0-9_]+"/) {
        n = substr($0, RSTART, RLENGTH); sub(/.*android:/, "", n); sub(/"$/, "", n)
        if (!(n in known)) { dropped++; next } }
      { print } END { if (dropped) printf "%s: dropped %d refs to framework attrs newer than framework-res\n", FILENAME, dropped > "/dev/stderr" }' "$f" > "$f.tmp"
    mv "$f.tmp" "$f"
  done
}
explode() { # $1 = file with ':'-separated AAR paths, $2 = where to explode, $3 = classes dir
  local list=$1 root=$2 classes=$3 aar name dir jar
  mkdir -p "$root" "$classes"
  local stamp=$classes/.aar-classes.stamp
  if [ -f "$stamp" ] && cmp -s "$list" "$stamp"; then
    say "AAR classes already in $(basename "$classes")"
  else
    if [ -f "$stamp" ]; then  # the AAR set changed: start from an empty dir, no stale library classes
      say "AAR list changed: emptying $(basename "$classes")"
      find "$classes" -mindepth 1 -delete
      mkdir -p "$classes"
    fi
    local n=0
    for aar in $(tr ':' ' ' < "$list"); do
      name=$(basename "$aar" .aar)
      dir=$root/$name
      rm -rf "$dir"; mkdir -p "$dir"
      # unzip exits 11 when one of the patterns matches nothing: that is fine here
      unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
      [ -d "$dir/res" ] && sanitize_res "$dir/res"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
      done
      n=$((n + 1))
    done
    cp "$list" "$stamp"
    say "unzipped the classes of $n AARs into $(basename "$classes")"
  fi
}
explode "$AAR/main.path" "$AAR/main" "$TARGET/classes"
[ -f "$AAR/test.path" ] && explode "$AAR/test.path" "$AAR/test" "$TARGET/test-classes"

if [ ! -f "$MANIFEST" ]; then
  say "WARNING: no $MANIFEST: AAR classes merged, but no resource APK / library R classes / Robolectric config"
  exit 0
fi
# ---------------------------------------------------------------- 2a. manifest
# The manifest aapt compiles into the resource APK (Robolectric's PackageManager reads the APK's
# manifest, not the text file): the app's, plus the <activity> entries of test-only AARs
# (ui-test-manifest declares androidx.activity.ComponentActivity for createComposeRule()).
# Main-scope library components (androidx.startup's InitializationProvider, ...) are left out.
merged=$TARGET/merged-manifest/AndroidManifest.xml
mkdir -p "$(dirname "$merged")"
test_activities=$TARGET/merged-manifest/test-activities.xml
: > "$test_activities"
if [ -f "$AAR/test.path" ]; then
  for aar in $(tr ':' ' ' < "$AAR/test.path"); do
    m=$AAR/test/$(basename "$aar" .aar)/AndroidManifest.xml
    [ -f "$m" ] || continue
    # every <activity .../> or <activity ...>...</activity>; a theme from the AAR's own res is dropped
    perl -0777 -ne 'while (/(<activity\b(?:[^>]*?\/>|.*?<\/activity>))/gs) { my $a = $1; $a =~ s/\s+android:theme="\@style\/[^"]*"//g; print "        $a\n" }' "$m" >> "$test_activities"
  done
fi
awk -v extra="$test_activities" '/<\/application>/ { while ((getline l < extra) > 0) print l } { print }' "$MANIFEST" > "$merged"
# ---------------------------------------------------------------- 2b. aapt
res_args=()
for r in $RES_DIRS; do [ -d "$r" ] && res_args+=(-S "$r"); done
pkgs=()
for dir in $(for aar in $(tr ':' ' ' < "$AAR/main.path"); do echo "$AAR/main/$(basename "$aar" .aar)"; done); do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
  fi
done
asset_args=()
[ -d "$ASSETS_DIR" ] && asset_args=(-A "$ASSETS_DIR")
for p in ${EXTRA_R_PACKAGES:-}; do pkgs+=("$p"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN" "$TARGET/aapt-r"
mkdir -p "$GEN" "$TARGET/aapt-r"
say "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R classes for $APP_PACKAGE + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$merged" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK_RES" \
  -J "$TARGET/aapt-r" --extra-packages "$extra" -F "$TARGET/resources.ap_" \
  || die "aapt failed"

# the app's R: check the committed one(s) against what aapt assigned, never compile aapt's
app_r=$TARGET/aapt-r/${APP_PACKAGE//.//}/R.java
[ -f "$app_r" ] || die "aapt wrote no $app_r"
ids() { # R.java -> "type.name value" lines (hex or decimal, static-block form too)
  awk '/static final class/ { t=$0; sub(/.*class[ \t]+/, "", t); sub(/[ \t{].*/, "", t) }
       /static final int[ \t]+[A-Za-z0-9_]+[ \t]*=/ { l=$0; sub(/.*static final int[ \t]+/, "", l); n=l; sub(/[ \t]*=.*/, "", n);
         v=l; sub(/.*=[ \t]*/, "", v); sub(/;.*/, "", v); print t "." n, v }
       /^[ \t]*[A-Za-z0-9_]+[ \t]*=[ \t]*[0-9x]+;/ { l=$0; gsub(/[ \t;]/, "", l); split(l, p, "="); print t "." p[1], p[2] }' "$1" |
  while read -r k v; do printf '%s %d\n' "$k" "$v"; done
}
ids "$app_r" | sort > "$TARGET/aapt-r/assigned.txt"
bad=0
for r in $COMMITTED_R; do
  [ -f "$r" ] || continue
  ids "$r" | sort > "$TARGET/aapt-r/committed.txt"
  # names of the committed R that no resource defines (nothing uses them) are not checked
  differ=$(join "$TARGET/aapt-r/committed.txt" "$TARGET/aapt-r/assigned.txt" | awk '$2 != $3' | head -5)
  if [ -n "$differ" ]; then
    echo "$r: ids aapt did not assign as committed (name committed [assigned]):" >&2
    printf '%s\n' "$differ" | sed '/^$/d; s/^/   /' >&2
    bad=1
  else
    say "$(wc -l < "$TARGET/aapt-r/committed.txt") ids of $(realpath --relative-to="$BASEDIR" "$r") match aapt's"
  fi
done
[ $bad -eq 0 ] || die "pin the ids above in res/values/public.xml"
# library R classes only
( cd "$TARGET/aapt-r" && find . -name R.java ! -path "./${APP_PACKAGE//.//}/R.java" -exec cp --parents {} "$GEN" \; )

# ---------------------------------------------------------------- 3. Robolectric
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(realpath "$merged")
android_resource_apk=$(realpath "$TARGET/resources.ap_")
android_custom_package=$APP_PACKAGE
EOF
say "wrote test_config.properties ($(du -h "$TARGET/resources.ap_" | cut -f1) resource APK)"
