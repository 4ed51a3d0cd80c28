#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks each aar
# that maven-dependency-plugin listed, puts its classes on the class path and
# compiles every resource with Debian's aapt into R and target/app.ap_.
set -e
t=target
res=() pkgs=()
for kind in main test; do
    out=$t/classes; [ $kind = test ] && out=$t/test-classes
    mkdir -p "$out"
    for aar in $(tr ':' ' ' < $t/aars-$kind.txt); do
        dir=$t/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    done
done
mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/app.ap_
