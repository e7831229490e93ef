#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs:
#  1. unpacks every AAR; its classes.jar (+ libs/*.jar) goes into target/classes (test-only AARs:
#     target/test-classes), so kotlinc, javac and surefire all see them;
#  2. makes the AARs' res acceptable to aapt v1 (mechanical rewrites, same meaning);
#  3. aapt v1: R.java for the app package and its extra packages, plus target/resources.apk;
#  4. R for each library package: a tiny class whose nested classes extend the app's R nested
#     classes (the JVM resolves a static field through the superclass), instead of 50 full copies;
#  5. target/test-classes/com/android/tools/test_config.properties for Robolectric.
#  0. links the sources named in build/sources/*.txt into target/included-sources (what is built).
# Usage: android-prep.sh BASEDIR BUILDDIR APP_PACKAGE [EXTRA_APP_PACKAGES, colon-separated]
# Env: ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk), AAPT (default aapt)
set -euo pipefail
base=$1; out=$2; app_pkg=$3; extra=${4:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
gen="$out/generated-sources/aapt"
command -v "$aapt" >/dev/null || { echo "android-prep: $aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-prep: $fw not found (apt-get install android-framework-res)" >&2; exit 1; }
rm -rf "$out/aar" "$gen"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$gen" "$out/aar"

# the sources that compile so far: build/sources/*.txt name files or folders under src/main/java,
# one a line; a line "-PATH" leaves that file or folder out again; "#" starts a comment
inc="$out/included-sources"; rm -rf "$inc"; mkdir -p "$inc"
lines=$(cat "$base"/build/sources/*.txt | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true)
for line in $(printf '%s\n' "$lines" | grep -v '^-'); do
  src="$base/src/main/java/$line"
  [ -e "$src" ] || { echo "android-prep: build/sources names $line, which is not there" >&2; exit 1; }
  for f in $(cd "$base/src/main/java" && find "$line" -type f \( -name '*.java' -o -name '*.kt' \)); do
    mkdir -p "$inc/$(dirname "$f")"; ln -sf "$base/src/main/java/$f" "$inc/$f"
  done
done
for line in $(printf '%s\n' "$lines" | grep '^-' | cut -c2-); do rm -rf "${inc:?}/$line"; done

res_args=(); lib_pkgs=()
normalize_res() { # RES_DIR: rewrite aapt2-only syntax into aapt v1 syntax of the same meaning
  local r=$1
  # <id name="x"/> shorthand -> <item type="id">; no format on a redeclared android: attr; fraction dimen
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # <macro> (material >= 1.7): inline every @macro/NAME, drop the definitions
  if grep -qs '<macro ' "$r"/values/*.xml; then
    perl -0777 -e 'my %m; for my $f (@ARGV) { local @ARGV=($f); my $t=<>; while ($t =~ m#<macro name="([^"]+)">([^<]*)</macro>#g) { $m{$1}=$2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s#\@macro/([\w.]+)#exists $m{$1} ? $m{$1} : "\@macro/$1"#ge } }
      for my $f (@ARGV) { local @ARGV=($f); my $t=<>; my $o=$t; $t =~ s#[ \t]*<macro name="[^"]+">[^<]*</macro>\n?##g;
        $t =~ s#\@macro/([\w.]+)#exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f"#ge;
        if ($t ne $o) { open my $h, ">", $f or die; print $h $t } }' $(find "$r" -name '*.xml')
  fi
  # aapt v1 wants @+id where an id is used before the line that declares it
  find "$r" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

unpack() { # AAR DEST_CLASSES_DIR
  local aar=$1 cls=$2 d j p
  d="$out/aar/$(basename "$aar" .aar)"
  mkdir -p "$d"; (cd "$d" && unzip -q -o "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$cls" && unzip -q -o "$j" && rm -f module-info.class META-INF/MANIFEST.MF); fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then normalize_res "$d/res"; res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then lib_pkgs+=("$p"); fi
}

# the app's own res: a normalized copy, so it may be written as for aapt2 (@id forward references...)
mkdir -p "$out/aar/app"; cp -r "$base/src/main/res" "$out/aar/app/res"; normalize_res "$out/aar/app/res"

main_names=" "
for aar in "$out"/aar-files/main/*.aar; do unpack "$aar" "$out/classes"; main_names+="$(basename "$aar") "; done
for aar in "$out"/aar-files/test/*.aar; do
  case "$main_names" in *" $(basename "$aar") "*) continue;; esac
  unpack "$aar" "$out/test-classes"
done

assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra_args=(); if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$out/aar/app/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" "${extra_args[@]}" -F "$out/resources.apk"
# pump: CircularProgressView reads its attributes by the fixed ids of app.pump.ui.ConstantCodes
java "$base/build/PinAttrIds.java" "$out/resources.apk" "$gen/${app_pkg//.//}/R.java" pumpGaugeId=0x7d020004 pumpGaugeProgress=0x7d020005

# library R classes: subclasses of the app's R nested classes
app_r="$gen/${app_pkg//.//}/R.java"
sed -i -E 's/public static final class ([a-z]+) \{/public static class \1 {/' "$app_r"
types=$(sed -n -E 's/^ *public static class ([a-z]+) \{.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  case ":$app_pkg:$extra:" in *":$p:"*) continue;; esac
  mkdir -p "$gen/${p//.//}"
  {
    echo "package $p;"
    echo "/** Generated by build/android-prep.sh: the app's resource ids, seen from $p. */"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"
  } > "$gen/${p//.//}/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=$app_pkg
PROPS
echo "android-prep: $(ls "$out"/aar | wc -l) AARs, $((${#res_args[@]} / 2)) with res, R for $app_pkg${extra:+:$extra} + $(printf '%s\n' "${lib_pkgs[@]}" | sort -u | wc -l) library packages"
