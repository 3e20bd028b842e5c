/*
 * Calls remote web services to register the user, search and fetch SMS messages, read
 * notifications, send feedback and upload stored exception reports. Most public methods follow one
 * path: initConnection creates fresh request, envelope and transport objects for a method name,
 * addCredentials appends the authUser and authPassword entries, and the method appends its own
 * entries, assigns request to envelope.b and passes envelope to transport.a with that method's
 * action string. The items of the response are then turned into model objects or a boolean. All of
 * this is held in instance fields, so one call must finish before the next starts on the same
 * instance, and resetFields clears them afterwards.
 */
package com.sms.punch.collection.Utilities;

import com.sms.punch.collection.model.ExceptionReport;
import com.sms.punch.collection.model.FeedbackData;
import com.sms.punch.collection.model.NotificationInfo;
import com.sms.punch.collection.model.NotificationParams;
import com.sms.punch.collection.model.SearchParams;
import com.sms.punch.collection.model.SmsMessage;
import com.sms.punch.collection.model.SmsRequest;

public final class WebServiceClient
{
	/**
	 * Per-call state shared by the helpers below; null again once resetFields has run.
	 */
	a.a.a.i envelope=null;
	a.a.b.a_2 transport=null;
	a.a.a.g request = null;
	a.a.a.f pi = null;
	a.a.a.g response = null;
	a.a.a.h resultsRequestSOAP = null;
	
	
	/**
	 * Builds the request for method in the messages namespace plus a new envelope and transport;
	 * it must run before addCredentials, which appends to request, and any exception propagates
	 * unchanged.
	 */
	private void initConnection(String method)
	{
		try
		{
			request = new a.a.a.g("http://messages.example/webservices/", method);
			envelope = new a.a.a.i();
			transport = new a.a.b.a_2("http://service.example/MessageService.asmx");
			envelope.p = true;
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Each entry is a new object because pi is reassigned; with request still null, as before
	 * initConnection, the first append would throw NullPointerException.
	 */
	private void addCredentials()
	{
		try
		{
			pi= new a.a.a.f();
			pi.a("authUser");
			pi.b(SecretKeys.secretPrimary);
			pi.a(TypeConstants.stringClass);
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("authPassword");
			pi.b(SecretKeys.secretSecondary);
			pi.a(TypeConstants.stringClassAlias);
			request.a(pi);
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Every argument must be non-null, because getClass() is called on each to type its entry.
	 */
	public boolean sendUserInfo(
			String uuid, 
			String country, 
			String osVersion,
			String apiLevel,
			String device,
			String userInstallationDate,
			String mobile
			)
	{
		try
		{
			initConnection("userInfo");
			addCredentials();
			
			pi= new a.a.a.f();
			pi.a("UUID");
			pi.b(uuid);
			pi.a(uuid.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("Country");
			pi.b(country);
			pi.a(country.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("OSVersion");
			pi.b(osVersion);
			pi.a(osVersion.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("ApiLevel");
			pi.b(apiLevel);
			pi.a(apiLevel.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("device");
			pi.b(device);
			pi.a(device.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("UserInstallationDate");
			pi.b(userInstallationDate);
			pi.a(userInstallationDate.getClass());
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("mobile");
			pi.b(mobile);
			pi.a(mobile.getClass());
			request.a(pi);
			
			
			
			// request is assigned to envelope.b only after all entries are appended, and only then
			// is transport.a called.
			envelope.b = request;

			transport.a("http://messages.example/webservices/userInfo", envelope);
			response = (a.a.a.g) envelope.a_3;
			if(response!= null)
			{
				// Example: a first item that reads "true" gives true, while "false", "True" or a
				// null or empty response all give false.
				if(response.i()>0)
				{
					resultsRequestSOAP=(a.a.a.h) response.b(0);
					if(resultsRequestSOAP.toString().equals("true"))
					{
						return true;
					}
	
					return false;
				}
	
				return false;
			}

			return false;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// The finally block clears the fields on every exit, the early returns and rethrown
			// exceptions included.
			resetFields();
		}
	}
	
	/**
	 * Returns null when the response is null or has no items; a non-numeric id, category or
	 * language makes the parse throw, which clears the fields and propagates.
	 */
	public SmsMessage[] searchSms(SearchParams searchParams)
	{
		try
		{
			initConnection("searchSMS");
			addCredentials();
			pi= new a.a.a.f();
			pi.a("search");
			pi.b(searchParams);
			pi.a(searchParams.getClass());
			request.a(pi);
			
			
			
			envelope.b = request;
			envelope.a("http://messages.example/webservices/", "SearchBO", searchParams.getClass());

			transport.a("http://messages.example/webservices/searchSMS", envelope);
			response = (a.a.a.g) envelope.a();
			if(response!= null)
			{
				if(response.i()>0)
				{
					// One SmsMessage per response item, kept in response order, each starting as
					// not a favorite.
					SmsMessage[] results= new SmsMessage[response.i()];
					
					for (int i = 0; i < results.length; i++) 
					{
						results[i]=new SmsMessage();
						
						a.a.a.g item = (a.a.a.g) response.b(i);
						
						resultsRequestSOAP=(a.a.a.h) item.a("MessageId");
						results[i].setMessageId(Long.parseLong(resultsRequestSOAP.toString()));
						
						resultsRequestSOAP=(a.a.a.h) item.a("Msg");
						results[i].setMessage(resultsRequestSOAP.toString());		
						
						// A message text of exactly "." marks the message as empty; any other
						// text, an empty one included, does not.
						if(results[i].getMessage().equals("."))
						{
							results[i].setEmptyMessage(true);
						}
						else
						{
							results[i].setEmptyMessage(false);
						}
						
						results[i].setFavorite(false);
						
						resultsRequestSOAP=(a.a.a.h) item.a("CategoryId");
						results[i].setCategoryId(Long.parseLong(resultsRequestSOAP.toString()));
						
						resultsRequestSOAP=(a.a.a.h) item.a("Language");
						results[i].setLanguage(Integer.parseInt(resultsRequestSOAP.toString()));
						
					}

					resetFields();
					return results;
				}
	
				return null;
			}

			resetFields();
			return null;
		}
		catch(Exception e)
		{
			resetFields();
			throw e;
		}
	}
	
	/**
	 * Same flow as searchSms under the getSMS action with the request typed as UpdateBO, but each
	 * message also gets a sender name, a length and an empty title.
	 */
	public SmsMessage[] getSms(SmsRequest smsRequest)
	{
		try
		{
			initConnection("getSMS");
			addCredentials();
			pi= new a.a.a.f();
			pi.a("update");
			pi.b(smsRequest);
			pi.a(smsRequest.getClass());
			request.a(pi);
			
			
			
			envelope.b = request;
			envelope.a("http://messages.example/webservices/", "UpdateBO", smsRequest.getClass());

			transport.a("http://messages.example/webservices/getSMS", envelope);
			response = (a.a.a.g) envelope.a();
			if(response!= null)
			{
				if(response.i()>0)
				{
					SmsMessage[] results= new SmsMessage[response.i()];
					
					for (int i = 0; i < results.length; i++) 
					{
						results[i]=new SmsMessage();
						
						a.a.a.g item = (a.a.a.g) response.b(i);
						
						resultsRequestSOAP=(a.a.a.h) item.a("MessageId");
						results[i].setMessageId(Long.parseLong(resultsRequestSOAP.toString()));
						
						resultsRequestSOAP=(a.a.a.h) item.a("Msg");
						results[i].setMessage(resultsRequestSOAP.toString());		
						
						if(results[i].getMessage().equals("."))
						{
							results[i].setEmptyMessage(true);
						}
						else
						{
							results[i].setEmptyMessage(false);
						}
						
						results[i].setFavorite(false);
						
						resultsRequestSOAP=(a.a.a.h) item.a("CategoryId");
						results[i].setCategoryId(Long.parseLong(resultsRequestSOAP.toString()));
						
						results[i].setTitle("");
						
						resultsRequestSOAP=(a.a.a.h) item.a("Language");
						results[i].setLanguage(Integer.parseInt(resultsRequestSOAP.toString()));
						
						resultsRequestSOAP=(a.a.a.h) item.a("SenderName");
						results[i].setSenderName(resultsRequestSOAP.toString());
						
						resultsRequestSOAP=(a.a.a.h) item.a("Length");
						results[i].setLength(Integer.parseInt(resultsRequestSOAP.toString()));
						
						// prepare() is called last, after every field of the message has been set.
						results[i].prepare();
						
					}

					resetFields();
					return results;
				}
	
				return null;
			}

			resetFields();
			return null;
		}
		catch(Exception e)
		{
			resetFields();
			throw e;
		}
	}

	
	/**
	 * Builds its own request, envelope and transport for the notice service instead of calling
	 * initConnection and addCredentials, and fills the two auth entries with fixed literal
	 * strings.
	 */
	public NotificationInfo fetchNotifications(NotificationParams notificationParams)
	{
		try
		{
			request = new a.a.a.g("http://notices.example/webservices/", "getNotifications");
			envelope = new a.a.a.i();
			transport = new a.a.b.a_2("http://noticeservice.example/NoticeService.asmx");
			envelope.p = true;
			
			pi= new a.a.a.f();
			pi.a("authUser");
			pi.b("AUTH_USER_PLACEHOLDER");
			pi.a(TypeConstants.stringClass);
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("authPassword");
			pi.b("AUTH_PASSWORD_PLACEHOLDER");
			pi.a(TypeConstants.stringClassAlias);
			request.a(pi);
			
			pi= new a.a.a.f();
			pi.a("notificationparams");
			pi.b(notificationParams);
			pi.a(notificationParams.getClass());
			request.a(pi);
			
			
			
			envelope.b = request;
			envelope.a("http://notices.example/webservices/", "NotificationParametersBO", notificationParams.getClass());

			transport.a("http://notices.example/webservices/getNotifications", envelope);
			response = (a.a.a.g) envelope.a();
			if(response!= null)
			{
				if(response.i()>0)
				{
					NotificationInfo results= new NotificationInfo();
					
					// Every item writes into the same NotificationInfo, so with three items the
					// third item's values are the ones returned.
					for (int i = 0; i < response.i(); i++) 
					{
						a.a.a.g item = (a.a.a.g) response.b(i);
						
						resultsRequestSOAP=(a.a.a.h) item.a("NotificationId");
						results.setNotificationId(Long.parseLong(resultsRequestSOAP.toString()));
						
						resultsRequestSOAP=(a.a.a.h) item.a("Notification");
						results.setNotification(resultsRequestSOAP.toString());	
						
						resultsRequestSOAP=(a.a.a.h) item.a("Link");
						results.setLink(resultsRequestSOAP.toString());
						
						resultsRequestSOAP=(a.a.a.h) item.a("IconLink");
						results.setIconLink(resultsRequestSOAP.toString());
						
						
						
						// Only a link of exactly "." sets linkEmpty to true.
						if(results.getLink().equals("."))
						{
							results.setLinkEmpty(true);
						}
						else
						{
							results.setLinkEmpty(false);
						}
						
						
						
					}

					resetFields();
					return results;
				}
	
				return null;
			}

			resetFields();
			return null;
		}
		catch(Exception e)
		{
			resetFields();
			throw e;
		}
	}
	
	
	
	/**
	 * Same outcome rule as sendUserInfo: true only when the first item reads "true", with the
	 * fields cleared in finally.
	 */
	public boolean sendFeedback(FeedbackData feedback)
	{
		try
		{
			initConnection("feedBack");
			addCredentials();
			pi= new a.a.a.f();
			pi.a("feed");
			pi.b(feedback);
			pi.a(feedback.getClass());
			request.a(pi);
			
			
			
			envelope.b = request;
			envelope.a("http://messages.example/webservices/", "FeedbackBO", feedback.getClass());

			transport.a("http://messages.example/webservices/feedBack", envelope);
			response = (a.a.a.g) envelope.a_3;
			if(response!= null)
			{
				if(response.i()>0)
				{
					resultsRequestSOAP=(a.a.a.h) response.b(0);
					if(resultsRequestSOAP.toString().equals("true"))
					{
						return true;
					}
	
					return false;
				}
	
				return false;
			}

			return false;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			resetFields();
		}
	}
	
	/**
	 * Builds one ExceptionBO object per report inside a single exp container, then appends a
	 * mobile entry of "Android"; an empty array still sends an empty container. The result is read
	 * by the name syncExceptionResult rather than by position.
	 */
	public boolean syncExceptions(ExceptionReport[] exceptionReport)
	{
		try
		{
			a.a.a.g exps = new a.a.a.g("http://messages.example/webservices/", "exp");
			initConnection("syncException");
			addCredentials();
			
			for (int i = 0; i < exceptionReport.length; i++) 
			{
				a.a.a.g exceptionReportObject = new a.a.a.g("http://messages.example/webservices/", "ExceptionBO");
				pi= new a.a.a.f();
				pi.a("exceptionId");
				pi.b(exceptionReport[i].getExceptionId());
				pi.a(Long.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("javaClass");
				pi.b(exceptionReport[i].getJavaClass());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("message");
				pi.b(exceptionReport[i].getMessage());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("debugInfo");
				pi.b(exceptionReport[i].getDebugInfo());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("appVersion");
				// The stored version gets " - 22" appended, so "1.4" is sent as "1.4 - 22".
				pi.b(exceptionReport[i].getAppVersion() +" - 22");
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("creationDate");
				pi.b(exceptionReport[i].getCreationDate());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("status");
				// The status entry is always the fixed value 3, for every report.
				pi.b(3);
				pi.a(Integer.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("UUID");
				pi.b(exceptionReport[i].getUuid());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				pi= new a.a.a.f();
				pi.a("Country");
				pi.b(exceptionReport[i].getCountry());
				pi.a(String.class);
				exceptionReportObject.a(pi);
				
				// Each report is added under the name ExceptionBO, so n reports give exp n
				// children.
				exps.a("ExceptionBO", exceptionReportObject);
			}
			
			request.a("exp", exps);
			
			pi= new a.a.a.f();
			pi.a("mobile");
			pi.b("Android");
			pi.a(String.class);
			request.a(pi);
			
			envelope.b = request;
			envelope.a("http://messages.example/webservices/", "ExceptionBO", exceptionReport.getClass());

			transport.a("http://messages.example/webservices/syncException", envelope);
			response = (a.a.a.g) envelope.a_3;
			if(response!= null)
			{
				if(response.i()>0)
				{
					resultsRequestSOAP = (a.a.a.h) response.a("syncExceptionResult");
					
					if(resultsRequestSOAP.toString().equals("true"))
					{
						return true;
					}
	
					return false;
				}
	
				return false;
			}

			return false;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			resetFields();
		}
	}
	
	/**
	 * Drops every per-call object, so no response is kept and the next call has to start with
	 * initConnection again; the catch only rethrows.
	 */
	private void resetFields()
	{
		try
		{
			request=null;
			pi=null;
			envelope=null;
			transport=null;
			response=null;
			resultsRequestSOAP=null;
		}
		catch(Exception e)
		{
			throw e;
		}
	}
}
