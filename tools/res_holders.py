#!/usr/bin/env python3
"""Writes the resource-holder classes that the code names (app.resources.LayoutRes, res.StringRes, ...),
each a copy of one resource type of aapt's R.txt. usage: res_holders.py R.txt OUTDIR"""
import os, sys
HOLDERS = {
    'id': ['app.resources.IdRes', 'res.IdRes', 'resources.IdRes'],
    'layout': ['app.resources.LayoutRes', 'app.resources.LayoutIds', 'res.LayoutRes', 'resources.LayoutRes'],
    'string': ['app.resources.StringRes', 'res.StringRes', 'resources.StringRes'],
    'color': ['app.resources.ColorRes', 'res.ColorRes', 'res.Colors', 'resources.ColorRes'],
    'drawable': ['app.resources.DrawableRes', 'app.resources.IconResources', 'res.DrawableRes', 'res.Drawables'],
    'array': ['app.resources.ArrayRes'],
    'anim': ['app.resources.AnimRes'],
    'raw': ['app.resources.LottieRes'],
    'style': ['app.resources.StyleRes'],
}
fields = {t: [] for t in HOLDERS}
for line in open(sys.argv[1]):
    p = line.split()
    if len(p) == 4 and p[0] == 'int' and p[1] in fields:
        fields[p[1]].append('    public static final int %s = %s;\n' % (p[2], p[3]))
for t, classes in HOLDERS.items():
    for fq in classes:
        pkg, cls = fq.rsplit('.', 1)
        d = os.path.join(sys.argv[2], *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, cls + '.java'), 'w') as f:
            f.write('// Generated from R.txt by tools/res_holders.py: the app\'s %s resources.\npackage %s;\n\npublic class %s {\n' % (t, pkg, cls))
            f.writelines(fields[t])
            f.write('}\n')
