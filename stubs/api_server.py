# Stand-in for the app's real server, for running the app and its tests on this machine.
# python3 stubs/api_server.py [port]; uploads and feedback.json go to $API_FILES_DIR (default stubs/files).
import email, json, mimetypes, os, re, sys, time
from datetime import date, timedelta
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.environ.get("API_FILES_DIR") or os.path.join(HERE, "files")
D = json.load(open(os.path.join(HERE, "api_data.json"), encoding="utf-8"))
USERS = {u["uid"]: u for u in D["users"]}
day = lambda days_ago: str(date.today() - timedelta(days_ago))
RECORDS = [dict(zip(D["record_fields"], r)) for r in D["records"]]
for r in RECORDS:
    r["create_time"] = day(r["days_ago"]) + " " + r["time"]
ERRORS = [dict(zip(D["error_fields"], e)) for e in D["errors"]]
for e in ERRORS:
    e["date"] = day(e["days_ago"])
FEEDBACK = []


def api(name, f):
    uid = f.get("uid", "")
    mine = [r for r in RECORDS if r["uid"] == uid]
    if name == "login":
        u = next((u for u in D["users"] if u["username"] == f.get("username")), None)
        if not u or u["password"] != f.get("password"):
            return 400, "用户名或密码错误", None
        return 200, "登录成功", {k: u[k] for k in ("uid", "username", "avatar")}
    if name == "getDayIntro":
        return 200, "ok", {"day_num": USERS[uid]["reg_days_ago"] + 1 if uid in USERS else 0,
                           "shiti_num": sum(c["shiti_count"] for c in D["classify"])}
    if name == "getClassify":
        return 200, "ok", D["classify"]
    if name == "getMyGrade":
        ok = sum(r["score"] >= 60 for r in mine)
        return 200, "ok", {"count_record": str(len(mine)), "max_record": max([r["score"] for r in mine], default=0),
                           "jige_record": str(ok), "bujige_record": str(len(mine) - ok)}
    if name == "getGradeList":
        page = max(int(f.get("page") or 1), 1)
        rows = sorted(mine, key=lambda r: r["create_time"], reverse=True)[page * 10 - 10:page * 10]
        return 200, "ok", [{"exam_title": D["exam_title"], "score": str(r["score"]),
                            "exam_times": str(r["exam_times"]), "create_time": r["create_time"]} for r in rows]
    if name == "getMyRank":
        best = {}
        for r in RECORDS:
            if f.get("pid") in ("", None, r["pid"]):
                best[r["uid"]] = max(best.get(r["uid"], 0), r["score"])
        order = sorted(best, key=lambda u: -best[u])
        return 200, "ok", {"my_rank": str(order.index(uid) + 1 if uid in order else 0),
                           "rank_list": [{"username": USERS[u]["username"], "avatar": USERS[u]["avatar"],
                                          "score": str(best[u])} for u in order]}
    if name == "getMyErrors":
        errs = [e for e in ERRORS if e["uid"] == uid]
        kemu = [{"kid": c["kid"], "kemu": c["name"], "total": sum(e["kid"] == c["kid"] for e in errs)}
                for c in D["classify"]]
        return 200, "ok", {"errors_count": len(errs), "errors_today": sum(e["date"] == day(0) for e in errs),
                           "errors_kemu": [k for k in kemu if k["total"]]}
    if name == "submitFeedBack":
        if not f.get("content", "").strip():
            return 400, "请输入反馈内容", None
        FEEDBACK.append({"uid": uid, "content": f["content"], "imgs": f.get("imgs", ""),
                         "time": time.strftime("%Y-%m-%d %H:%M")})
        json.dump(FEEDBACK, open(os.path.join(FILES, "feedback.json"), "w", encoding="utf-8"), ensure_ascii=False)
        return 200, "反馈成功", None
    if name == "upload":
        fname, data = f.get("file") or ("file", b"")
        fname = "up_%d_%s" % (time.time() * 1000, re.sub(r"[^\w.-]", "_", os.path.basename(fname)))
        open(os.path.join(FILES, fname), "wb").write(data)
        return 200, "上传成功", "/files/" + fname
    return 404, "接口不存在", None


class Handler(BaseHTTPRequestHandler):
    def send(self, body, ctype):
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = os.path.join(FILES, os.path.basename(self.path.split("?")[0]))
        if not self.path.startswith("/files/") or not os.path.isfile(path):
            return self.send_error(404)
        self.send(open(path, "rb").read(), mimetypes.guess_type(path)[0] or "application/octet-stream")

    def do_POST(self):
        ctype = self.headers.get("Content-Type", "")
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        f = {}
        if ctype.startswith("multipart/"):
            for p in email.message_from_bytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body).get_payload():
                name, data = p.get_param("name", header="content-disposition"), p.get_payload(decode=True)
                f[name] = (p.get_filename(), data) if p.get_filename() else data.decode("utf-8")
        else:
            f = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        code, msg, data = api(self.path.split("?")[0][11:] if self.path.startswith("/api/Index/") else "", f)
        self.send(json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode(),
                  "application/json; charset=utf-8")


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
