/*
 * Stand-in for the ad library's listener (com.google.ads.AdListener), which is not in the files.
 * Plain local code: AdManager implements it. a(Ad) is called when an ad request is received;
 * a(), b(), c() and d() are the library's other notices, which AdManager overrides and this
 * stand-in never sends.
 */
package com.google.ads;

public interface AdListener
{
	void a(Ad ad);

	void a();

	void b();

	void c();

	void d();
}
