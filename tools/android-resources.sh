#!/usr/bin/env bash
# Android build step for a Maven-only build (run by exec-maven-plugin in generate-sources).
#   1. explode every AAR that maven-dependency-plugin copied to target/aars/<scope>/
#      - classes.jar (+ libs/*.jar)  -> target/classes      (compile/runtime scope)
#                                    -> target/test-classes (test scope)
#   2. aapt: link app res + all library res against framework-res.apk (API 29)
#      -> target/resources.ap_ (binary resources for Robolectric)
#      -> target/generated-sources/r/**/R.java for the app package and every library package
#   3. write com/android/tools/test_config.properties so Robolectric finds the apk/manifest/assets
# Usage: android-resources.sh <basedir> <app-package>
#   0. stage the sources to compile into target/sources
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:?app package}
T=$BASE/target
AARS=$T/aars
X=$T/aar-exploded
GEN=$T/generated-sources/r
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$X" "$GEN" "$T/sources"

# the sources the build compiles: the app's own and the stand-ins in stubs/libs, less the files
# named in tools/left-out.txt (those that don't compile yet; the list only shrinks)
mkdir -p "$T/sources"
cp -r "$BASE/src/main/java/." "$T/sources/"
[ -d "$BASE/stubs/libs" ] && cp -r "$BASE/stubs/libs/." "$T/sources/"
if [ -f "$BASE/tools/left-out.txt" ]; then
  { grep -v '^[[:space:]]*\(#\|$\)' "$BASE/tools/left-out.txt" || true; } | sed 's#^src/main/java/##; s#^stubs/libs/##' |
    while read -r f; do rm -f "$T/sources/$f"; done
fi
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

# the stand-in for the native tunnel library, on java.library.path for the tests and the start
JAVA_HOME_DIR=${3:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
  -o "$T/native/libxctunnel.so" "$BASE/stubs/xctunnel/xctunnel.c"

res_args=()
packages=()
rtxts=()
for scope_dir in "$AARS"/*/; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then dest=$T/test-classes; else dest=$T/classes; fi
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
    done
    [ "$scope" = test ] && continue   # test-only AARs (androidx.test:monitor ...) need no resources here
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && { packages+=("$pkg"); rtxts+=("$pkg=$d/R.txt"); }
  done
done

# a module descriptor in a class-path directory would turn it into a module for javac/kotlinc
rm -f "$T/classes/module-info.class" "$T/test-classes/module-info.class"

# AARs are built for aapt2; rewrite the two aapt2-only forms that aapt 1 rejects:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:x"/> -> <attr name="android:x"/> (aapt1 takes it as a redefinition)
aapt1_compat() {
  find "$@" -path '*/values*/*.xml' -type f -print0 2>/dev/null | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
}
aapt1_compat "$X"

# R classes of the libraries (androidx.appcompat.R ...), with the ids of the table linked here.
#  R_MODE=full : aapt --extra-packages (every library R gets *all* resources: ~2 MB of Java per library)
#  R_MODE=trim : (default) like AGP: each library R gets only the symbols of its own R.txt,
#                values taken from the app's R.txt
R_MODE=${R_MODE:-trim}
extra=""
if [ "$R_MODE" = full ]; then
  extra=$(printf '%s\n' "${packages[@]}" | grep -v -x "$APP_PACKAGE" | sort -u | paste -sd: -)
fi

# aapt 1 does not know the res/navigation type (only aapt2 does): stage the app's res and
# move navigation graphs to res/xml; an R.navigation alias class is added to R.java below.
STAGED=$T/android-res
rm -rf "$STAGED"; cp -r "$BASE/src/main/res" "$STAGED"
nav_names=()
for nd in "$STAGED"/navigation "$STAGED"/navigation-*; do
  [ -d "$nd" ] || continue
  xd=${nd/\/navigation/\/xml}
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    [ -e "$f" ] || continue
    [ -e "$xd/$(basename "$f")" ] && { echo "res/xml/$(basename "$f") clashes with a navigation graph" >&2; exit 1; }
    mv "$f" "$xd/"; nav_names+=("$(basename "$f" .xml)")
  done
  rmdir "$nd"
done

aapt1_compat "$STAGED"
if [ ${#nav_names[@]} -gt 0 ]; then
  find "$STAGED" -name '*.xml' -type f -print0 | xargs -0 -r sed -i -e 's#@navigation/#@xml/#g'
fi

# aapt2 accepts @id/x before the @+id/x that creates it (and across files); aapt 1 does not:
# declare every id used anywhere up front, in a lowest-priority overlay.
IDS=$T/aapt1-ids
mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' --include='*.xml' "$STAGED" "$X" | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")

assets_args=()
[ -d "$BASE/src/main/assets" ] && assets_args=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$STAGED" "${res_args[@]}" \
  "${assets_args[@]}" \
  --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# write_r_class <package> <library R.txt> : R.java with the library's symbols, values from $T/R.txt
write_r_class() {
  local pkg=$1 lib_rtxt=$2 out=$GEN/${1//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      type = $2; name = $3; val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
      if (!(type in seen)) { seen[type] = 1; order[++n] = type }
      if ($1 == "int[]") { gsub(/[{}]/, "", val); body[type] = body[type] "        public static final int[] " name " = { " val " };\n" }
      else body[type] = body[type] "        public static final int " name " = " val ";\n"
    }
    END {
      print "/* generated from R.txt by android-resources.sh */"
      print "package " pkg ";"; print ""; print "public final class R {"
      for (i = 1; i <= n; i++) { t = order[i]; printf "    public static final class %s {\n%s    }\n", t, body[t] }
      print "}"
    }' "$lib_rtxt" "$T/R.txt" > "$out"
}
if [ "$R_MODE" != full ]; then
  for entry in "${rtxts[@]}"; do
    pkg=${entry%%=*}; rtxt=${entry#*=}
    [ "$pkg" = "$APP_PACKAGE" ] && continue
    if [ -f "$rtxt" ]; then write_r_class "$pkg" "$rtxt"; else write_r_class "$pkg" "$T/R.txt"; fi
  done
fi

if [ ${#nav_names[@]} -gt 0 ]; then
  R_JAVA=$GEN/${APP_PACKAGE//.//}/R.java
  names=$(printf '%s\n' "${nav_names[@]}" | sort -u | paste -sd'|' -)
  awk -v names="^(${names})$" '
    /public static final class xml \{/ { inxml=1 }
    inxml && /public static final int/ { n=$5; sub(/=.*/, "", n); if (n ~ names) nav = nav $0 "\n" }
    inxml && /^    }/ { inxml=0 }
    { lines[++c]=$0 }
    END { for (i=1;i<c;i++) print lines[i];
          print "    public static final class navigation {"; printf "%s", nav; print "    }"; print lines[c] }
  ' "$R_JAVA" > "$R_JAVA.tmp" && mv "$R_JAVA.tmp" "$R_JAVA"
fi

# BuildConfig of the app package (Gradle generates it): the fields the code reads
cat > "$GEN/${APP_PACKAGE//.//}/BuildConfig.java" <<EOF
/* generated by android-resources.sh */
package $APP_PACKAGE;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
EOF

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-resources: linked $(( ${#res_args[@]} / 2 )) res dirs; R classes: $(find "$GEN" -name R.java | wc -l) ($(du -sh "$GEN" | cut -f1)), mode $R_MODE"
