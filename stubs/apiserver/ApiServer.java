// Stand-in for the app's backend, which is not served: state in memory, seeded from seed.json, reached
// through a SOCKS5 front on the port of -DsocksProxyPort that pipes every connection to its HTTP listener.
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * start binds the front port first and returns without loading when that port is already bound,
 * for example by an earlier call, so one running server and its state serve all later callers in
 * the process. Each accepted connection gets its own daemon thread that finishes a SOCKS5
 * handshake and then pipes bytes both ways to an HttpServer on a free local port. serve looks up
 * /uploads/ paths in the in-memory files map. Any other path is lowercased, cut after /index.php/
 * and passed, with its form or multipart fields, to answer under the class lock. A String from
 * answer becomes code 500 with that text as msg and empty data; any other result is sent as data
 * with code 200.
 */
public class ApiServer {

	static class Seed {
		String aboutus;
		List<String> position_fields;
		List<List<String>> positions;
		List<Map<String, Object>> problems, contents, types, areas, companies, users, resumes, educations, trains, applications;
	}

	static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	static String aboutus;
	static List<Map<String, Object>> problems, contents, types, areas, companies, positions, users, resumes, educations, trains, applications;
	static final String[] EDU = { "education_id", "school_name", "education_type", "profession", "start_date", "end_date" },
			TRAIN = { "train_id", "org_name", "course", "start_date", "end_date" };
	static List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
	static Set<String> collects = new HashSet<String>();
	static Map<String, byte[]> files = new HashMap<String, byte[]>();
	static int lastId = 1000;

	public static synchronized void start() {
		try {
			final ServerSocket front = new ServerSocket();
			try {
				front.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("socksProxyPort", 1080)));
			} catch (BindException e) {
				front.close();
				return;
			}
			load();
			final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					serve(ex);
				}
			});
			daemon(new Thread() {
				public void run() {
					http.start();
					try {
						while (true) {
							final Socket c = front.accept();
							daemon(new Thread() {
								public void run() {
									socks(c, http.getAddress().getPort());
								}
							});
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static void daemon(Thread t) {
		t.setDaemon(true);
		t.start();
	}

	static void socks(final Socket c, int port) {
		try {
			InputStream in = c.getInputStream();
			OutputStream out = c.getOutputStream();
			byte[] b = new byte[4];
			// The greeting's version byte is read but not checked, and the offered methods are
			// read and dropped.
			readFully(in, b, 2);
			readFully(in, new byte[b[1] & 0xff], b[1] & 0xff);
			// Always chooses method 0, no authentication, whatever the client offered, where a
			// SOCKS5 server answers 0xFF when none of the offered methods suits it.
			out.write(new byte[] { 5, 0 });
			readFully(in, b, 4);
			// The command byte is not checked. The address length is 4 for IPv4 (type 1) and 16
			// for IPv6 (type 4); any other type reads a length byte first, as for a domain name
			// (type 3), and two port bytes follow.
			int len = b[3] == 1 ? 4 : b[3] == 4 ? 16 : in.read();
			readFully(in, new byte[len + 2], len + 2);
			// The requested destination is thrown away and every tunnel goes to the local HTTP
			// listener; NO_PROXY keeps this socket from going back through socksProxyHost.
			final Socket t = new Socket(Proxy.NO_PROXY);
			t.connect(new InetSocketAddress("127.0.0.1", port));
			// Reports success with an all-zero IPv4 bound address and port instead of the real
			// local endpoint.
			out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
			daemon(new Thread() {
				public void run() {
					pipe(t, c);
				}
			});
			pipe(c, t);
		} catch (IOException e) {
			close(c);
		}
	}

	static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
				out.flush();
			}
		} catch (IOException e) {
		}
		close(from);
		close(to);
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	static void readFully(InputStream in, byte[] b, int n) throws IOException {
		for (int i = 0, r; i < n; i += r) {
			if ((r = in.read(b, i, n - i)) < 0) throw new IOException("closed");
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	static void load() throws IOException {
		Seed s = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/seed.json"), "UTF-8"), Seed.class);
		aboutus = s.aboutus;
		problems = s.problems;
		contents = s.contents;
		types = s.types;
		areas = s.areas;
		companies = s.companies;
		users = s.users;
		resumes = s.resumes;
		educations = s.educations;
		trains = s.trains;
		applications = s.applications;
		positions = new ArrayList<Map<String, Object>>();
		for (List<String> row : s.positions) {
			Map<String, Object> q = new LinkedHashMap<String, Object>();
			for (int i = 0; i < row.size(); i++) q.put(s.position_fields.get(i), row.get(i));
			positions.add(fill(q));
		}
		sort(positions, "update_time");
		sort(applications, "add_time");
		files.put("news.png", readAll(ApiServer.class.getResourceAsStream("/apiserver/news.png")));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> fill(Map<String, Object> q) {
		q.put("type_name", s(q, "position_name"));
		q.put("type", "0");
		for (Map<String, Object> t : types) {
			for (Map<String, Object> c : (List<Map<String, Object>>) t.get("child")) {
				if (c.get("child_id").equals(q.get("child_id"))) {
					q.put("type_name", c.get("child_name"));
					q.put("type", c.get("type"));
				}
			}
		}
		q.put("property_name", "1".equals(q.get("employeetype")) ? "全职" : "兼职");
		if (s(q, "work_address").length() == 0) q.put("work_address", s(q, "city_name") + s(q, "district_name"));
		return q;
	}

	static void sort(List<Map<String, Object>> list, final String key) {
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return s(b, key).compareTo(s(a, key));
			}
		});
	}

	static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		byte[] out;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/uploads/")) {
			out = files.get(path.substring(9));
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			type = URLConnection.guessContentTypeFromName(path);
			if (type == null) type = "application/octet-stream";
		} else {
			Map<String, Object> p = params(ex.getRequestHeaders().getFirst("Content-Type"), body);
			String act = path.toLowerCase();
			act = act.substring(act.indexOf("/index.php/") + 11);
			synchronized (ApiServer.class) {
				Object data = answer(act, p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/uploads/");
				boolean ok = !(data instanceof String);
				out = gson.toJson(m("code", ok ? "200" : "500", "msg", ok ? "success" : data, "data", ok ? data : new ArrayList<Object>()))
						.getBytes("UTF-8");
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static Map<String, Object> params(String type, byte[] b) throws IOException {
		Map<String, Object> p = new HashMap<String, Object>();
		int i = type == null ? -1 : type.indexOf("boundary=");
		if (i >= 0 && type.toLowerCase().startsWith("multipart/")) {
			byte[] d = ("\r\n--" + type.substring(i + 9).split(";")[0].replace("\"", "").trim()).getBytes("ISO-8859-1");
			byte[] all = new byte[b.length + 2];
			all[0] = '\r';
			all[1] = '\n';
			System.arraycopy(b, 0, all, 2, b.length);
			int at = indexOf(all, d, 0);
			while (at >= 0 && at + d.length < all.length && all[at + d.length] != '-') {
				int st = at + d.length + 2, end = indexOf(all, d, st), h = indexOf(all, "\r\n\r\n".getBytes("ISO-8859-1"), st);
				if (end < 0 || h < 0 || h > end) break;
				String head = new String(all, st, h - st, "UTF-8");
				String name = attr(head, "name"), file = attr(head, "filename");
				byte[] v = Arrays.copyOfRange(all, h + 4, end);
				if (file == null) {
					p.put(name, new String(v, "UTF-8"));
				} else {
					p.put(name, v);
					p.put(name + "#file", file);
				}
				at = end;
			}
		} else {
			for (String kv : new String(b, "UTF-8").split("&")) {
				int e = kv.indexOf('=');
				if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
			}
		}
		return p;
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] a, byte[] k, int from) {
		outer: for (int i = from; i <= a.length - k.length; i++) {
			for (int j = 0; j < k.length; j++) {
				if (a[i + j] != k[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static String s(Map<String, ?> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v instanceof String ? (String) v : "";
	}

	static int num(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return r;
	}

	static Map<String, Object> pick(Map<String, Object> src, String... keys) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String k : keys) r.put(k, src.get(k) == null ? "" : src.get(k));
		return r;
	}

	static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		for (Map<String, Object> q : list) {
			if (value.length() > 0 && value.equals(q.get(key))) return q;
		}
		return null;
	}

	static String id() {
		return String.valueOf(++lastId);
	}

	static boolean any(Map<String, Object> p, String key, String all, Map<String, Object> q) {
		String v = s(p, key);
		return v.length() == 0 || v.equals(all) || v.equals(s(q, key));
	}

	static List<Object> page(List<Object> r, Map<String, Object> p) {
		int size = num(s(p, "pagesize"), 10), from = (num(s(p, "page"), 1) - 1) * size;
		return from < 0 || from >= r.size() ? new ArrayList<Object>() : r.subList(from, Math.min(r.size(), from + size));
	}

	static Object job(Map<String, Object> q) {
		Map<String, Object> r = pick(q, "position_id", "position_name", "comp_id", "update_time", "property_name", "salary_name", "city_name");
		r.put("type", Integer.valueOf(num(s(q, "type"), 0)));
		return r;
	}

	@SuppressWarnings("unchecked")
	static Object answer(String a, Map<String, Object> p, String up) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> u = find(users, "user_id", s(p, "user_id")), mu = find(users, "mobile", s(p, "mobile"));
		Map<String, Object> pos = find(positions, "position_id", s(p, "position_id")), comp = find(companies, "company_id", s(p, "comp_id"));
		List<Object> r = new ArrayList<Object>();
		if (a.equals("configapi/getaboutusconfig")) return list(m("aboutus", aboutus));
		if (a.equals("configapi/getcommonproblemconfig")) return problems;
		if (a.equals("contentapi/getcontent") || a.equals("contentapi/getcontentbyid")) {
			Map<String, Object> c = a.endsWith("byid") ? find(contents, "id", s(p, "id")) : contents.get(contents.size() - 1);
			if (c == null) return "内容不存在";
			String pic = s(c, "pic");
			return list(m("id", Integer.valueOf(s(c, "id")), "title", c.get("title"), "content", c.get("content"), "pic_url", pic.length() == 0 ? "" : up + pic));
		}
		if (a.equals("user/register") || a.equals("user/registerrecruiter")) {
			if (s(p, "mobile").length() == 0 || s(p, "password").length() == 0) return "手机号或密码为空";
			if (mu != null) return "该手机号已注册";
			String uid = id(), rid = "";
			boolean seeker = a.equals("user/register");
			if (seeker) {
				rid = id();
				resumes.add(m("resume_id", rid, "user_id", uid, "name", s(p, "mobile"), "work_experience_name", "", "base_info", "0",
						"expect_work", "0", "work_info", "0", "state", "0"));
			}
			users.add(m("user_id", uid, "mobile", s(p, "mobile"), "password", s(p, "password"), "usertype", seeker ? "0" : "1",
					"resume_id", rid, "comp_id", "", "picture", ""));
			return list(m("user_id", uid));
		}
		if (a.equals("user/login")) {
			if (mu == null || !mu.get("password").equals(s(p, "password"))) return "手机号或密码错误";
			return list(pick(mu, "user_id", "mobile", "usertype", "resume_id", "comp_id"));
		}
		if (a.equals("user/checkmobile")) return mu == null ? "用户不存在" : list(m("mobile", mu.get("mobile")));
		if (a.equals("user/editpasswd")) {
			if (mu == null || s(p, "newPassword").length() == 0) return "用户不存在或新密码为空";
			if (!s(p, "type").equals("2") && !mu.get("password").equals(s(p, "oldPassword"))) return "原密码错误";
			mu.put("password", s(p, "newPassword"));
			return list(m("mobile", mu.get("mobile")));
		}
		if (a.equals("feedbackapi/addfeedback")) {
			if (u == null) return "请先登录";
			if (s(p, "detail").length() == 0) return "反馈内容为空";
			String id = id();
			feedbacks.add(m("id", id, "user_id", u.get("user_id"), "item", s(p, "item"), "detail", s(p, "detail"), "add_time", now));
			return list(m("id", id));
		}
		if (a.equals("companyapi/createcompanyinfo")) {
			if (u == null) return "请先登录";
			if (s(p, "name").length() == 0) return "公司名称为空";
			String id = id();
			companies.add(m("company_id", id, "name", s(p, "name"), "company_address", s(p, "comp_add"), "size", s(p, "size"),
					"website", s(p, "website"), "description", s(p, "description"), "verify", "0", "contacts", "", "phone", u.get("mobile")));
			u.put("comp_id", id);
			return m("company_id", id);
		}
		if (a.equals("companyapi/getcompanyinfo")) {
			return comp == null ? "公司不存在" : list(pick(comp, "company_address", "size", "website", "description", "verify"));
		}
		if (a.equals("positionapi/getpositiontype")) {
			for (Map<String, Object> t : types) {
				List<Object> child = new ArrayList<Object>();
				for (Map<String, Object> c : (List<Map<String, Object>>) t.get("child")) child.add(pick(c, "child_id", "child_name"));
				r.add(m("parent_id", t.get("parent_id"), "parent_name", t.get("parent_name"), "child", child));
			}
			return r;
		}
		if (a.equals("positionapi/getpositionlist")) {
			for (Map<String, Object> q : positions) {
				if (q.get("city_name").equals(s(p, "city_name")) && any(p, "district_name", "不限", q) && any(p, "type_name", "不限", q)
						&& any(p, "salary_name", "不限", q) && any(p, "bus", "2", q) && any(p, "clothes", "2", q) && any(p, "food", "2", q)
						&& any(p, "employeetype", "4", q)) r.add(job(q));
			}
			return page(r, p);
		}
		if (a.equals("positionapi/getpositionlistbytype") || a.equals("positionapi/getpositionlistbycid")) {
			boolean byType = a.endsWith("bytype");
			for (Map<String, Object> q : positions) {
				if (byType ? q.get("type").equals(s(p, "type").trim()) : q.get("comp_id").equals(s(p, "comp_id"))) r.add(job(q));
			}
			return byType ? page(r, p) : r;
		}
		if (a.equals("positionapi/addposition")) {
			if (comp == null) return "请先填写公司信息";
			if (s(p, "position").length() == 0) return "职位为空";
			String addr = s(comp, "company_address").trim(), id = id();
			int i = addr.indexOf(' ');
			positions.add(0, fill(m("position_id", id, "position_name", s(p, "position"), "comp_id", comp.get("company_id"),
					"child_id", s(p, "position_id"), "salary_name", s(p, "salary_name"), "city_name", i < 0 ? addr : addr.substring(0, i),
					"district_name", i < 0 ? "" : addr.substring(i + 1).trim(), "update_time", now, "bus", "0", "clothes", "0", "food", "0",
					"employeetype", "1", "job_num", s(p, "job_num"), "education_name", "不限", "experience_name", "不限", "welfare", "",
					"description", s(p, "description"), "work_address", s(p, "work_address"))));
			return list(m("position_id", id));
		}
		if (a.equals("positionapi/getpositionbypid")) {
			if (pos == null) return "职位不存在";
			Map<String, Object> c = find(companies, "company_id", s(pos, "comp_id"));
			Map<String, Object> j = pick(pos, "position_id", "position_name", "comp_id", "description", "salary_name", "job_num",
					"work_address", "education_name", "experience_name", "welfare");
			j.put("contacts", s(c, "contacts"));
			j.put("phone", s(c, "phone"));
			j.put("company_name", s(c, "name"));
			j.put("iscollect", collects.contains(s(p, "user_id") + "/" + pos.get("position_id")) ? "1" : "0");
			j.put("issend", sent(s(p, "resume_id"), pos) ? "1" : "0");
			return list(j);
		}
		if (a.equals("positionapi/collectposition") || a.equals("positionapi/delcollectposition")) {
			if (u == null || pos == null) return "用户或职位不存在";
			String key = u.get("user_id") + "/" + pos.get("position_id");
			if (a.startsWith("positionapi/del")) collects.remove(key);
			else collects.add(key);
			return list(m("position_id", pos.get("position_id")));
		}
		if (a.equals("positionapi/sendresume")) {
			if (find(resumes, "resume_id", s(p, "resume_id")) == null) return "请先登录求职者账号";
			if (pos == null) return "职位不存在";
			if (sent(s(p, "resume_id"), pos)) return "已投递过该职位";
			applications.add(0, m("resume_id", s(p, "resume_id"), "comp_id", pos.get("comp_id"), "position_id", pos.get("position_id"),
					"position", s(p, "position").length() > 0 ? s(p, "position") : pos.get("position_name"),
					"status", s(p, "status").length() > 0 ? s(p, "status") : "0", "add_time", String.valueOf(new Date().getTime() / 1000)));
			return list(m("position_id", pos.get("position_id")));
		}
		if (a.equals("cityapi/getarealist")) {
			Map<String, Object> c = find(areas, "city_name", s(p, "city_name"));
			return list(c != null ? c : find(areas, "city_name", "北京市"));
		}
		if (a.equals("resumeapi/getresumelistbypidcid")) {
			for (Map<String, Object> q : applications) {
				if (q.get("position_id").equals(s(p, "position_id")) && q.get("comp_id").equals(s(p, "comp_id"))) {
					Map<String, Object> rs = find(resumes, "resume_id", s(q, "resume_id"));
					r.add(m("name", s(rs, "name"), "position", q.get("position"), "work_experience_name", s(rs, "work_experience_name"),
							"add_time", q.get("add_time"), "status", q.get("status")));
				}
			}
			return page(r, p);
		}
		if (a.equals("resumeapi/getcompletepercentbyid")) {
			Map<String, Object> rs = u == null ? null : find(resumes, "resume_id", s(u, "resume_id"));
			if (rs == null) return "简历不存在";
			String edu = find(educations, "user_id", s(u, "user_id")) != null ? "1" : "0";
			int parts = 0;
			for (String f : new String[] { s(rs, "base_info"), s(rs, "expect_work"), s(rs, "work_info"), edu }) if (f.equals("1")) parts++;
			String pic = s(u, "picture");
			return list(m("complete_percent", String.valueOf(parts * 25), "base_info", s(rs, "base_info"), "expect_work", s(rs, "expect_work"),
					"work_info", s(rs, "work_info"), "education_info", edu, "state", s(rs, "state"), "picture", pic.length() == 0 ? "" : up + pic));
		}
		boolean edu = a.contains("education");
		String[] f = edu ? EDU : TRAIN;
		if (a.equals("resumeapi/geteducationlist") || a.equals("resumeapi/gettrainlist")) {
			for (Map<String, Object> e : edu ? educations : trains) {
				if (e.get("user_id").equals(s(p, "user_id"))) r.add(pick(e, f));
			}
			return r;
		}
		if (a.equals("resumeapi/addeducation") || a.equals("resumeapi/addtrain")) {
			if (u == null) return "请先登录";
			if (s(p, f[1]).length() == 0) return edu ? "学校名称为空" : "培训机构为空";
			Map<String, Object> e = pick(p, f);
			e.put(f[0], id());
			e.put("user_id", u.get("user_id"));
			(edu ? educations : trains).add(e);
			return list(m(f[0], e.get(f[0])));
		}
		if (a.equals("resumeapi/deleducation")) {
			Map<String, Object> e = find(educations, "education_id", s(p, "id"));
			if (e == null) return "记录不存在";
			educations.remove(e);
			return list(m("education_id", e.get("education_id")));
		}
		if (a.equals("uploadapi/uploadfile")) {
			if (u == null) return "请先登录";
			if (!(p.get("file") instanceof byte[])) return "没有文件";
			String fn = s(p, "file#file").toLowerCase();
			String name = "u" + u.get("user_id") + "_" + id() + (fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
			files.put(name, (byte[]) p.get("file"));
			u.put("picture", name);
			return list(m("url", up + name));
		}
		return "未知接口：" + a;
	}

	static boolean sent(String resumeId, Map<String, Object> pos) {
		for (Map<String, Object> q : applications) {
			if (q.get("resume_id").equals(resumeId) && q.get("position_id").equals(pos.get("position_id"))) return true;
		}
		return false;
	}
}
