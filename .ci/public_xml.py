#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource under src/main/res that has a value in
src/main/java/com/kk/applock/R$*.java keeps that value; string, xml and style, which have no R$ file,
get one pinned entry each on a type byte the R$ files leave free."""
import glob, os, re
import xml.etree.ElementTree as ET

RES = 'src/main/res'
ids = {}
for path in glob.glob('src/main/java/com/kk/applock/R$*.java'):
    kind = path.split('$')[1][:-5]
    for name, value in re.findall(r'int (\w+) = (0x7f[0-9a-f]{6});', open(path).read()):
        ids[(kind, name)] = value

found = set()
for folder in os.listdir(RES):
    kind = folder.split('-')[0]
    for f in os.listdir(os.path.join(RES, folder)):
        if kind != 'values':
            found.add((kind, f.split('.')[0]))
            continue
        for e in ET.parse(os.path.join(RES, folder, f)).getroot():
            tag = {'string-array': 'array', 'integer-array': 'array', 'item': e.get('type')}.get(e.tag, e.tag)
            if tag == 'declare-styleable':
                found.update(('attr', a.get('name')) for a in e if a.tag == 'attr')
            elif tag != 'public':
                found.add((tag, e.get('name')))

lines = ['<public type="%s" name="%s" id="%s" />' % (k, n, ids[(k, n)]) for k, n in sorted(found) if (k, n) in ids]
for kind, byte in (('string', '07'), ('xml', '05'), ('style', '0d')):
    names = sorted(n for k, n in found if k == kind)
    if names:
        lines.append('<public type="%s" name="%s" id="0x7f%s0000" />' % (kind, names[0], byte))
with open(os.path.join(RES, 'values', 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by .ci/public_xml.py at each build -->\n<resources>\n')
    out.write(''.join('  %s\n' % l for l in lines) + '</resources>\n')
