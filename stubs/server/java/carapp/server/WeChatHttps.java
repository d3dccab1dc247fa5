/*
 * Part of the stand-in setup: the JVM's handler for https URLs (set once, URL.setURLStreamHandlerFactory).
 * It sends https://api.weixin.qq.com/... as plain http://api.weixin.qq.com/..., which the proxy setting
 * (http.proxyHost/http.proxyPort) takes to the backend stand-in, where WeChatOAuth answers it. Every other
 * https URL goes to the JDK's own handler.
 */
package carapp.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public final class WeChatHttps extends URLStreamHandler implements URLStreamHandlerFactory {

    public static final String HOST = "api.weixin.qq.com";

    private static boolean installed;

    /** A URL made before the factory is set: it holds the JDK's https handler. */
    private final URL jdkHttps;

    private WeChatHttps(URL jdkHttps) {
        this.jdkHttps = jdkHttps;
    }

    /** Sets the factory once; a copy of this class in another test class loader may have set it already. */
    public static synchronized void install() throws MalformedURLException {
        if (!installed) {
            try {
                URL.setURLStreamHandlerFactory(new WeChatHttps(new URL("https://" + HOST + "/")));
            } catch (Error alreadySet) {
                // "factory already defined"
            }
            installed = true;
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return target(u).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        return target(u).openConnection(p);
    }

    @Override
    protected int getDefaultPort() {
        return 443;
    }

    private URL target(URL u) throws MalformedURLException {
        // Unlike the JDK's https handler, the WeChat host gets a plain http connection here, so
        // callers receive an HttpURLConnection and not an HttpsURLConnection, and no TLS or
        // certificate check takes place.
        return HOST.equalsIgnoreCase(u.getHost()) ? new URL("http", u.getHost(), u.getPort(), u.getFile())
                : new URL(jdkHttps, u.toExternalForm());
    }
}
