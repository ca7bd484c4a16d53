/*
 * Creates TLS sockets from its own TLS context, which is set up with the platform's default key
 * managers, trust managers and random source. The truststore argument goes only to the superclass
 * constructor. Layered sockets are checked with the inherited hostname verifier before they are
 * returned. Plain unconnected sockets come from the same context without any host check at
 * creation.
 */
package app.verify;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 
 * 类的作用描述:基于TLS上下文创建套接字，使用系统默认的证书校验
 */

public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Built once in the constructor and shared by both createSocket overrides, so every socket
	 * this factory makes uses the same TLS configuration.
	 */
	SSLContext sslContext ;
	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		// 使用系统默认的信任管理器校验服务器证书
		sslContext.init(null, null, null);
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException,	UnknownHostException {
		// Wraps an already connected socket; autoClose decides whether closing the TLS socket also
		// closes the one underneath.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,autoClose);
		// The verifier throws an IOException on a host mismatch, so the socket is returned only
		// after the host check passes.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket, so no hostname check is made here.
		return sslContext.getSocketFactory().createSocket();
	}

}
