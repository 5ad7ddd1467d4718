#!/usr/bin/env python3
"""After aapt -I framework-res.apk (API 29): core >= 1.7 code reads R.styleable.ColorStateListItem_android_lStar,
which aapt no longer generates (the android:lStar attr was dropped from the styleable). Alias it to the
app-namespace ColorStateListItem_lStar index in every generated R.java that has the styleable.
usage: fix_r.py GENERATED_R_DIR"""
import os, re, sys
n=0
for root,_,files in os.walk(sys.argv[1]):
    for f in files:
        if f!='R.java': continue
        p=os.path.join(root,f); t=open(p,encoding='utf-8').read()
        if 'ColorStateListItem_lStar' in t and 'ColorStateListItem_android_lStar' not in t:
            t=re.sub(r'(\n(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                     lambda m: m.group(1)+'\n'+m.group(2)+'public static '+(m.group(3) or '')+'int ColorStateListItem_android_lStar = '+m.group(4)+';',t,count=1)
            open(p,'w',encoding='utf-8').write(t); n+=1
print('fix_r: ColorStateListItem_android_lStar aliased in %d R.java'%n)
