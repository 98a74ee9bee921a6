#!/usr/bin/env python3
"""Stand-in for the watch-face API server, for running the app by hand on this machine.
GET /filter?id=TAG&lang=LANG&page=N answers {"products": [...]}: the products of products.json with that
tag and language (a missing one means all), 100 a page. Usage: python3 stubs/api_server.py [PORT]"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 100
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'products.json')) as f:
    PRODUCTS = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/filter':
            return self.send_error(404)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        found = [p for p in PRODUCTS if query.get('id') in (None, p['tag']) and query.get('lang') in (None, p['lang'])]
        page = int(query.get('page', 0))
        body = json.dumps({'products': found[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]}).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
