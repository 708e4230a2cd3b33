#!/usr/bin/env python3
"""Stand-in for the app's request handler (Constants.REQUEST_HANDLER_PAGE), whose server can't be had here.

It listens on 127.0.0.1 and answers POST form fields op and data (JSON text) with JSON
{"s": status, "rd": JSON text of the result}:
- Login: checks UserName/Password (username/password from LoginManager.loginUser) against the accounts
  file; a match gets a new session key as "sk", otherwise rd has no sk.
- CallMe: records the request (user, phone, time) by printing it, and answers Ok.
- A Version (or the form field av) below --min-version gets "InvalidVersion" with svm, vm, vmt, snvd.
- Anything else (unknown op, bad data) gets status "Error".

Start: python3 stubs/request_handler.py --port 8089 --min-version 1.0 --accounts stubs/accounts.json
"""
import argparse
import json
import secrets
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs


def version_key(version):
    return [int(part) for part in version.split(".")]


def answer(accounts, min_version, form):
    op = form.get("op", [""])[0]
    try:
        data = json.loads(form.get("data", [""])[0])
        version = data.get("Version", form.get("av", [""])[0])
        if version_key(version) < version_key(min_version):
            return "InvalidVersion", {"svm": "1", "vm": "Lütfen uygulamanın yeni sürümünü indirin.",
                                      "vmt": "Yeni sürüm", "snvd": "1"}
    except (ValueError, AttributeError, TypeError):
        return "Error", {}
    if op == "Login":
        user = data.get("UserName", data.get("username"))
        password = data.get("Password", data.get("password"))
        if isinstance(user, str) and isinstance(password, str):
            return "Ok", {"sk": secrets.token_hex(16)} if accounts.get(user) == password else {}
    elif op == "CallMe":
        user, phone = data.get("UserName"), data.get("Phone")
        if isinstance(user, str) and isinstance(phone, str):
            print(f"CallMe user={user} phone={phone} time={time.strftime('%Y-%m-%d %H:%M:%S')}", flush=True)
            return "Ok", {}
    return "Error", {}


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--min-version", default="1.0")
    parser.add_argument("--accounts", default="stubs/accounts.json")
    args = parser.parse_args()
    with open(args.accounts, encoding="utf-8") as f:
        accounts = json.load(f)

    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
            status, result = answer(accounts, args.min_version, parse_qs(body, keep_blank_values=True))
            reply = json.dumps({"s": status, "rd": json.dumps(result)}).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(reply)))
            self.end_headers()
            self.wfile.write(reply)

    print(f"request handler on http://127.0.0.1:{args.port}/, min version {args.min_version}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
