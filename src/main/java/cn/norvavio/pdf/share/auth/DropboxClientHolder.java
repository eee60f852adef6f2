package cn.norvavio.pdf.share.auth;

public class DropboxClientHolder {
    private static c.c.a.a0.a_2 client;

    public static void init(String accessToken) {
        if (client == null) {
            c.c.a.j.b_2 builder = c.c.a.j.a("examples-v2-demo");
            builder.a(new c.c.a.w.b_2(c.c.a.w.b_2.a()));
            c.c.a.j config = builder.a();
            client = new c.c.a.a0.a_2(config, accessToken);
        }
    }

    public static c.c.a.a0.a_2 getClient() {
        if (client == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        return client;
    }

    public static void release() {
        if (client != null) {
            client = null;
        }
    }
}
