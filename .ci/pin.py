#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml (+ ids.xml) so that every resource that exists in res/
and is named in a hand-written project/zjsc3d/R$x class keeps that class's number.
Run from the project root:  python3 .ci/pin.py"""
import os, re, glob
root = os.getcwd()
R = {}
for f in glob.glob('src/main/java/project/zjsc3d/R$*.java'):
    t = f.split('R$')[1][:-5]
    for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', open(f).read()):
        R[(t, m.group(1))] = int(m.group(2), 0)
have = set()
ids = set()
for d in glob.glob('src/main/res/*'):
    base = os.path.basename(d).split('-')[0]
    for f in glob.glob(d + '/*'):
        name = os.path.basename(f)
        if base == 'values':
            if name in ('public.xml', 'ids.xml'):
                continue
            txt = open(f, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|style|dimen|array|string-array|integer-array|bool|integer|drawable)\s+name="([^"]+)"', txt):
                t = {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
                have.add((t, m.group(2).replace('.', '_')))
            for m in re.finditer(r'<item\s+[^>]*type="(\w+)"[^>]*name="([^"]+)"|<item\s+[^>]*name="([^"]+)"[^>]*type="(\w+)"', txt):
                if m.group(1): have.add((m.group(1), m.group(2)))
                else: have.add((m.group(4), m.group(3)))
        else:
            have.add((base, name.split('.')[0]))
            if f.endswith('.xml'):
                for m in re.finditer(r'@\+id/(\w+)', open(f, encoding='utf-8').read()):
                    ids.add(m.group(1))
for i in ids:
    have.add(('id', i))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>',
       '    <!-- ids of the hand-written project/zjsc3d/R$x classes, kept for the resources that exist -->']
idx = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
styles = {}
for f in glob.glob('src/main/res/values*/*.xml'):
    for m in re.finditer(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
        styles[m.group(1).replace('.', '_')] = m.group(1)
for (t, n), v in sorted(R.items(), key=lambda kv: kv[1]):
    if (t, n) in have:
        xn = styles.get(n, n) if t == 'style' else n
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, xn, v))
        if t == 'id':
            idx.append('    <item type="id" name="%s" />' % n)
out.append('</resources>')
idx.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(out) + '\n')
if len(idx) > 3:
    open('src/main/res/values/ids.xml', 'w').write('\n'.join(idx) + '\n')
elif os.path.exists('src/main/res/values/ids.xml'):
    os.remove('src/main/res/values/ids.xml')
print('pinned', len(out) - 4)
