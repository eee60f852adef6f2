/*
 * Builds a TLS socket factory whose server checks go through TrustAllTrustManager, plus a hostname
 * verifier that defers to the platform default. Despite their names, neither accepts everything.
 * With no pinned certificate, server chains go to the system's default X509TrustManager. With one
 * set, a chain passes only if it holds that exact certificate.
 */
package cn.norvavio.pdf.share.net;

import android.annotation.SuppressLint;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL证书问题处理工具
 */
@SuppressLint("TrulyRandom")
public class SslUtils {
	/**
	 * Returns null if TLS is unavailable or the context fails to initialise.
	 */
	public static SSLSocketFactory createTrustAllSocketFactory() {
		SSLContext sc = null;
		SSLSocketFactory result = null;
		try {
			sc = SSLContext.getInstance("TLS");
			TrustAllTrustManager truseAllCerts = new TrustAllTrustManager();
			sc.init(null, new TrustManager[] {truseAllCerts}, new java.security.SecureRandom());
			result = sc.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static class TrustAllHostnameVerifier implements HostnameVerifier {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
	public static class TrustAllTrustManager implements X509TrustManager {
        X509Certificate pinnedCertificate = null;
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
            if (null != pinnedCertificate) {
                // Certificates ahead of the pin get a validity-date check. For chain [expired
                // leaf, pinned] the leaf throws before the pin is reached, while for [valid leaf,
                // pinned] the pinned certificate's own dates are never checked.
                for (X509Certificate certificate : chain) {
                    if (certificate.equals(pinnedCertificate)){
                        return;
                    }
                    certificate.checkValidity();
                }
                throw new CertificateException("checkServerTrusted" + " No trusted server cert found!");
            }
            // 未固定证书时交给系统默认的信任校验
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		/**
		 * Builds a new factory on each call from the platform's default trust store and returns
		 * its first X509TrustManager. Lookup failures become CertificateException, so they fail
		 * the server check.
		 */
		private static X509TrustManager defaultTrustManager() throws CertificateException {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return (X509TrustManager) manager;
					}
				}
			} catch (NoSuchAlgorithmException | KeyStoreException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No default X509TrustManager");
		}
	}
}
