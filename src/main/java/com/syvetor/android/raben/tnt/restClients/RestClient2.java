package com.syvetor.android.raben.tnt.restClients;

import android.util.Log;

import com.syvetor.android.raben.tnt.RequestMethod;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Sends one request with the added parameters, URL-encoded, and keeps the answer's body.
 */
public class RestClient2 {
	private final String url;
	/**
	 * Parameters are kept after execute, so a second execute sends them again together with any
	 * added since.
	 */
	private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Stays null until an execute ends with a 200 answer.
	 */
	private String response;

	public RestClient2(String url) {
		this.url = url;
	}

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * GET sends the parameters in the query string, POST as a form. The body is kept only for a
	 * 200 answer; any other answer leaves getResponse() null.
	 */
	public void execute(RequestMethod method) throws Exception {
		HttpUriRequest request;
		if (method == RequestMethod.POST) {
			HttpPost post = new HttpPost(url);
			// Form-encoded as UTF-8, so a space becomes "+", as in "name=a+b".
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			request = post;
		} else {
			// Any method other than POST, null included, is sent as GET. With no parameters the
			// URL ends in "?".
			request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
		}
		request.addHeader("Accept", "application/json");

		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse = httpclient.execute(request);
		int code = httpResponse.getStatusLine().getStatusCode();
		// The body is read for every answer, so the entity is consumed even when the answer is
		// then dropped.
		String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		Log.i("RestClient2", url + " -> " + code);
		// Only exactly 200 counts. A 201 or 204 also leaves the response null.
		response = code == 200 ? body : null;
	}

	/**
	 * The body of the last answer, or null when the request failed.
	 */
	public String getResponse() {
		return response;
	}
}
