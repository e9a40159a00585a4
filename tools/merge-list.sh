#!/bin/sh
# git merge driver for not-yet-built.txt: files only ever leave the list, so the merge keeps the lines both sides
# still have (set up with: git config merge.not-built.driver 'sh tools/merge-list.sh %O %A %B').
grep -Fxf "$3" "$2" > "$2.merged" || true
mv "$2.merged" "$2"
