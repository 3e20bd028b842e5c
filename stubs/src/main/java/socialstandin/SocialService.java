/*
 * Stand-in for the Facebook and Twitter sign-in and posting services, which cannot be had here.
 * Plain in-process code, no network. FACEBOOK and TWITTER are two separate services: signIn(account)
 * gives a token for that account; post(token, text) puts the text on that account's feed, answers
 * false when the same account already posted the same text (a duplicate), and refuses an unknown
 * token, an empty text or one over the service's length limit (140 characters on Twitter);
 * signOut(token) ends that sign-in. postsOf(account) reads back what an account posted, in order.
 * Used by Utilities.FacebookPoster and com.twitter.ezeesms.android (LoginActivity, TwitterPoster).
 */
package socialstandin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SocialService
{
	public static final SocialService FACEBOOK = new SocialService(63206);
	public static final SocialService TWITTER = new SocialService(140);

	private final int maxLength;
	private final Map<String, String> accountsByToken = new HashMap<String, String>();
	private final Map<String, List<String>> postsByAccount = new HashMap<String, List<String>>();

	private SocialService(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public synchronized String signIn(String account)
	{
		if (account == null || account.trim().length() == 0)
		{
			throw new IllegalArgumentException("no account given");
		}
		String token = UUID.randomUUID().toString();
		accountsByToken.put(token, account.trim());
		return token;
	}

	public synchronized void signOut(String token)
	{
		accountsByToken.remove(token);
	}

	public synchronized boolean post(String token, String text)
	{
		String account = accountsByToken.get(token);
		if (account == null)
		{
			throw new IllegalStateException("not signed in");
		}
		if (text == null || text.trim().length() == 0)
		{
			throw new IllegalArgumentException("empty post");
		}
		if (text.length() > maxLength)
		{
			throw new IllegalArgumentException("post longer than " + maxLength + " characters");
		}
		List<String> posts = postsByAccount.get(account);
		if (posts == null)
		{
			posts = new ArrayList<String>();
			postsByAccount.put(account, posts);
		}
		// A repeat gives false here; Twitter answers a duplicate status with an error instead.
		if (posts.contains(text))
		{
			return false;
		}
		posts.add(text);
		return true;
	}

	public synchronized List<String> postsOf(String account)
	{
		List<String> posts = postsByAccount.get(account);
		return posts == null ? new ArrayList<String>() : new ArrayList<String>(posts);
	}
}
