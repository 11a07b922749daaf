#!/usr/bin/env bash
# Android resources with Debian's aapt (Maven's generate-sources step): unpacks the AARs that
# copy-dependencies put in target/aar (classes into target/classes, test-only ones into
# target/test-classes), rewrites the few forms of their res that aapt v1 can't read, links the
# app's res with theirs into target/resources.ap_ and writes the libraries' R classes. The app's
# own R is the checked-in R.java; res/values/public.xml keeps its ids.
set -euo pipefail
fw=$1
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r" "$t/r-all"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/r-all"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/test/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aar/x/$n
  unzip -qo "$aar" -d "$d"
  out=$t/test-classes; [[ -f $t/aar/main/$n.aar ]] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && unzip -qo "$j" -d "$out"; done
  [[ $out == "$t/classes" ]] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [[ -d $d/res ]] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  # ids that a layout or xml file names with @id/ before any @+id/ declares them
  grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res" --include='*.xml' | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#' \
    | { echo '<resources>'; cat; echo '</resources>'; } > "$d/res/values/zz_ids.xml" || true
  res+=(-S "$d/res")
done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$fw" \
  -m -F "$t/resources.ap_" -J "$t/r-all" --output-text-symbols "$t/r-all" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
(cd "$t/r-all" && find . -name R.java ! -path './com/dalnelin/bluetoothautoconnectapp/*' -exec cp --parents {} ../generated-sources/r/ \;)
