#!/usr/bin/env python3
"""Copy AAR res/ folders and rewrite what aapt v1 cannot read.
usage: stage_res.py OUTDIR AARDIR...   (prints the staged res dirs in the given order)"""
import sys, os, re, shutil
out=sys.argv[1]; dirs=sys.argv[2:]
macros={}
dropped=[]
# framework-res.apk (API 29) lacks android:lStar and API>29 resources: set MAXAPI=29 to rewrite for it
MAXAPI=int(os.environ.get('AAPT_MAX_API','0'))
staged=[]
for d in dirs:
    src=os.path.join(d,'res')
    if not os.path.isdir(src) or not os.listdir(src): continue
    dst=os.path.join(out,os.path.basename(d.rstrip('/')))
    shutil.rmtree(dst,ignore_errors=True); shutil.copytree(src,dst); staged.append(dst)
    if MAXAPI:
        for q in os.listdir(dst):
            m=re.search(r'-v(\d+)(-|$)',q)
            if m and int(m.group(1))>MAXAPI: shutil.rmtree(os.path.join(dst,q)); dropped.append(q)
    for root,_,files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'): continue
            p=os.path.join(root,f); t=open(p,encoding='utf-8').read(); o=t
            if os.path.basename(root).startswith('values'):
                # <attr format=".." name="android:x"/> -> no format (aapt v1: "already defined")
                t=re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"',r'<attr name="\1"',t)
                t=re.sub(r'<attr name="(android:[^"]*)" format="[^"]*"',r'<attr name="\1"',t)
                # <id name="x"/> -> <item type="id" name="x"/>
                t=re.sub(r'<id name="([^"]*)"\s*/>',r'<item type="id" name="\1"/>',t)
                # <dimen name="x">30%</dimen> -> fraction-typed dimen item (aapt v1: "Fraction types not allowed")
                t=re.sub(r'<dimen name="([^"]*)">\s*([0-9.]+%p?)\s*</dimen>',r'<item name="\1" type="dimen" format="fraction">\2</item>',t)
                # <macro name="x">v</macro>: remember and drop (aapt2-only)
                for m in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>',t,re.S): macros[m.group(1)]=m.group(2).strip()
                t=re.sub(r'\s*<macro name="[^"]*">.*?</macro>','',t,flags=re.S)
                if MAXAPI: t=re.sub(r'\s*<attr name="android:lStar"\s*/>','',t)
            else:
                t=re.sub(r'"@id/',r'"@+id/',t)   # forward id references
                if MAXAPI and 'android:lStar=' in t:
                    t=t.replace('android:lStar=','app:lStar=')
                    if 'xmlns:app=' not in t: t=re.sub(r'(<selector\b)',r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"',t,count=1)
            if t!=o: open(p,'w',encoding='utf-8').write(t)
# expand @macro/x everywhere (macros may point to macros)
def expand(v,depth=0):
    m=re.fullmatch(r'@macro/(\S+)',v)
    return expand(macros[m.group(1)],depth+1) if m and depth<10 and m.group(1) in macros else v
if macros:
    for dst in staged:
        for root,_,files in os.walk(dst):
            for f in files:
                if not f.endswith('.xml'): continue
                p=os.path.join(root,f); t=open(p,encoding='utf-8').read()
                if '@macro/' in t:
                    t=re.sub(r'@macro/([\w.]+)',lambda m:expand('@macro/'+m.group(1)),t)
                    open(p,'w',encoding='utf-8').write(t)
print(' '.join(staged))
if dropped: print('stage_res: dropped API>%d folders: %d'%(MAXAPI,len(dropped)),file=sys.stderr)
