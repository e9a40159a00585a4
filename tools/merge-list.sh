#!/bin/sh
# git merge driver for not-yet-built.txt (set up with: git config merge.not-built.driver 'sh tools/merge-list.sh %O %A %B').
# A line stays when both sides still have it, or when either side added it (a file put back or newly listed).
awk 'FILENAME == ARGV[1] { base[$0] = 1; next }
     FILENAME == ARGV[2] { ours[$0] = 1; order[++n] = $0; next }
     { theirs[$0] = 1; if (!($0 in ours)) order[++n] = $0 }
     END { for (i = 1; i <= n; i++) { l = order[i]; if ((l in ours && l in theirs) || !(l in base)) print l } }' "$1" "$2" "$3" | sort > "$2.merged"
mv "$2.merged" "$2"
