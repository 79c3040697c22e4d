#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: puts the AARs' classes on the class path,
# links the resources with aapt (R classes and the resource package Robolectric loads) and copies
# src/main/java into target/app-src without the files the pom leaves out of the build.
# Run by exec-maven-plugin in generate-sources, from the project's root; $1 is the pom's left.out list.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
#    res/ and R.txt kept under target/aar/<name>.
if [ ! -f $T/aar/.done ]; then
  rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/test-classes
  for aar in $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dest=$T/test-classes
    [ -f "$T/aars/main/$name.aar" ] && dest=$T/classes
    dir=$T/aar/$name; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $dest || true
    done
    [ "$dest" = $T/classes ] || rm -rf "$dir/res" "$dir/R.txt"
  done
  # aapt v1 and API 29's framework can't read some newer AAR resources.
  for dir in $T/aar/*/res; do
    find "$dir" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e '/<attr name="android:lStar"\/>/d' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|'
    find "$dir" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  done
  # Attributes of android: may not be given a format again; aapt v1 knows no <macro>: each
  # @macro/ reference is replaced by the macro's value.
  find $T/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g'
  # aapt v1 wants an id declared before a layout refers to it.
  find $T/aar -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's|="@id/|="@+id/|g'
  python3 - $T/aar <<'PY'
import pathlib, re, sys
for res in pathlib.Path(sys.argv[1]).glob("*/res"):
    files = list(res.rglob("*.xml"))
    macros = {}
    for f in files:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()))
    if not macros:
        continue
    for f in files:
        text = f.read_text()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
        if new != text:
            f.write_text(new)
PY
  touch $T/aar/.done
fi

# 2. Resources: the app's res first, then each AAR's.
rdir=$T/generated-sources/r
rm -rf $rdir; mkdir -p $rdir
res_args=(); pkgs=()
for dir in $T/aar/*; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $rdir --extra-packages "$extra" -F $T/resources.ap_ >/dev/null
# Strip javadoc; core's ColorStateListInflaterCompat reads an lStar field that API 29 lacks.
find $rdir -name R.java -print0 | while IFS= read -r -d '' r; do
  lstar=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);/\1/p' "$r" | head -1)
  perl -0pi -e 's{/\*\*.*?\*/\s*}{}gs' "$r"
  if [ -n "$lstar" ] && ! grep -q ColorStateListItem_android_lStar "$r"; then
    sed -i "s/\(public static final int ColorStateListItem_lStar *= *$lstar;\)/\1 public static final int ColorStateListItem_android_lStar=$lstar;/" "$r"
  fi
done

# 3. Robolectric's binary resources: where the manifest, assets and resource package are.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bratatix.mymicrophone
EOF

# 4. Sources, less the files left out of the build.
rm -rf $T/app-src; cp -r src/main/java $T/app-src
for path in ${1:-}; do
  rm -rf $T/app-src/$path
done
