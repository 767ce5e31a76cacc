/*
 * Sends one SOAP call per makeRequest invocation and turns the XML reply into the model object its
 * caller expects. A request template loaded from a resource is filled with the caller's parameters
 * and posted to one of three endpoints, chosen by method name. The XML reply is converted into
 * nested JSON objects keyed by element name. A chain of method-name checks then walks
 * soap:Envelope, soap:Body and the method's response and result elements, and Gson maps the result
 * onto a model class. Each call also fills a LogMessage with device, network, request and response
 * details, which is handed to VolleyTasks.sendPostLogMessage when the call ends, whether or not
 * parsing succeeded.
 */
package com.zalvomex.telekom.maxfootball.background;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.AuthenticationObject;
import com.zalvomex.telekom.maxfootball.model.ChannelList;
import com.zalvomex.telekom.maxfootball.model.CheckActivateProductByUserNewResult;
import com.zalvomex.telekom.maxfootball.model.LogMessage;
import com.zalvomex.telekom.maxfootball.model.LoginResponse;
import com.zalvomex.telekom.maxfootball.model.MaxChannel;
import com.zalvomex.telekom.maxfootball.model.MaxChannelCategory;
import com.zalvomex.telekom.maxfootball.model.MaxChannelListBox;
import com.zalvomex.telekom.maxfootball.model.MaxChannelTv;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemandCategory;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemandWithId;
import com.zalvomex.telekom.maxfootball.model.RecordResult;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.SoapServerConnection;
import com.zalvomex.telekom.maxfootball.utils.SoapXMLTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

public class SoapRequest {
    /**
     * Default endpoint, used for every method that makeRequest does not route to one of the two
     * endpoints below.
     */
    private static final String URL = "http://tvservices.example/mobileappsservice.asmx";
    /**
     * Endpoint used only when the method is AUTHENTICATE_MOJ_TELEKOM_T_MOBILE.
     */
    private static final String URL_AUTH_NEW = "http://tvservices.example/weblogin.asmx";
    /**
     * Endpoint used only for the three WebTV_ methods: statistics, log out and view permission.
     */
    private static final String URL_WEB = "https://portal.example/tvws/webtvservice.asmx";

    /**
     * NAMESPACE, SOAP_ACTION_PREFIX and the method name are concatenated in that order into the
     * value passed to setSoapAction, so Record yields the namespace followed by "/Record".
     */
    private static final String NAMESPACE = "http://tempuri.org";
    private static final String SOAP_ACTION_PREFIX = "/";

    /**
     * Each method constant serves three purposes: it is the key makeRequest compares against, the
     * suffix of the SOAP action, and, for each parsed method, the stem of the reply elements. For
     * example, GetVODByID is answered inside GetVODByIDResponse and GetVODByIDResult.
     */
    public static final String GET_MSISDN_FROM_HEADER_ENRICMENT = "GetMSISDNFromHeaderEnricment";
    public static final String AUTHENTICATE_MOJ_TELEKOM_USERNAME_PASSWORD = "AuthenticateMojTelekomUsernamePassword";
    public static final String AUTHENTICATE_ADSL_USERNAME_PASSWORD = "AuthenticateADSLUsernamePassword";
    public static final String GET_CHANNELS_BY_ID = "GetChannelsById";
    public static final String RECORD = "Record";

    public static final String CHANNELS_CATEGORY_GET_LIST = "ChannelsCategoryGetList";
    public static final String CHANNELS_CATEGORY_GET_LIST_NEW = "ChannelsCategoryGetListNew";
    public static final String CHANNELS_GET_BY_ID_CATEGORY = "ChannelsGetByIDCategory";
    public static final String CHANNELS_GET_ALL_FOR_LIST_BOX = "ChannelsGetAllForListBox";

    public static final String GET_VOD_BY_ID = "GetVODByID";
    public static final String GET_VOD_BY_CATEGORY = "GetVODByCategory";
    public static final String GET_LIVE_CHANNEL_LIST = "GetLiveChannelList";
    public static final String SEARCH_VOD_BY_KEYWORD = "SearchVODByKeyWord";
    public static final String GET_VOD_BY_CATEGORY_LESS = "GetVODByCategoryLess";
    public static final String GET_VOD_CATEGORY_HIERARCHY = "GetVODCategoryHierarchy";

    public static final String AUTHENTICATE_MOJ_TELEKOM_T_MOBILE = "AuthenticateMojTelekomMyTMobile";
    public static final String CHECK_ACTIVATE_PRODUCT_BY_USER_NEW = "CheckActivateProductByUserNew";

    public static final String WEB_TV_STATISTICS = "WebTV_Statistics";
    public static final String WEB_TV_VIEW_PERMISSION = "WebTV_ViewPermission";
    public static final String WEB_TV_LOG_OUT = "WebTV_LogOut";

    /**
     * Used to load the request template, to check the network type, to supply resources to each
     * SoapServerConnection and to build the VolleyTasks that sends the log.
     */
    private final Context context;

    /**
     * Keeps the context for every later makeRequest call; nothing else is prepared here.
     */
    public SoapRequest(Context context) {
        this.context = context;
    }

    /**
     * Returns a model object, a list of model objects, a String or an Integer, depending on which
     * method name matched. It returns null when no branch matches or when any step of sending or
     * parsing throws. The caller must cast the result to the type its method name produces.
     */
    public Object makeRequest(int templateResId, final String method, HashMap<String, String> params) {
        // Filled step by step through the whole call and sent in the finally block, so it records
        // whatever stage was reached.
        LogMessage logMessage = new LogMessage();
        // Only used in the finally block to deliver the log message.
        VolleyTasks volleyTasks = new VolleyTasks(context);
        Log.d("MaxTvFootballCalled", "makeRequest  " + method);
        SoapXMLTemplate template = new SoapXMLTemplate(context, templateResId);
        // Manufacturer, model, serial and OS release are joined by spaces, with " SN: " placed
        // before the serial, so one string identifies the device in the log.
        String device = Build.MANUFACTURER + " " + Build.MODEL + " SN: " + Build.SERIAL + " " + Build.VERSION.RELEASE;
        logMessage.setDevice(device);
        logMessage.setMethod(method);
        // With null params, the template is sent exactly as loaded from the resource.
        if (params != null) {
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                template.putParam(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        logMessage.setHeader(template.toString());
        // Any state where mobile internet is not reported, including no connection at all, is
        // logged as "Wifi".
        String networkType = Connection.isConnectedToMobileInternet(context) ? "3G" : "Wifi";
        logMessage.setNetworkType(networkType);
        SoapServerConnection soapServerConnection;
        // Endpoint routing depends only on the method name. The same if-chain order decides both
        // the connection and the logged request URL, so the two always agree.
        if (method.equals(AUTHENTICATE_MOJ_TELEKOM_T_MOBILE)) {
            soapServerConnection =
                    new SoapServerConnection(URL_AUTH_NEW, context.getResources());
            logMessage.setRequest(URL_AUTH_NEW);
        } else if (method.equals(WEB_TV_STATISTICS) || method.equals(WEB_TV_LOG_OUT) || method.equals(WEB_TV_VIEW_PERMISSION)) {
            soapServerConnection =
                    new SoapServerConnection(URL_WEB, context.getResources());
            logMessage.setRequest(URL_WEB);
        } else {
            soapServerConnection =
                    new SoapServerConnection(URL, context.getResources());
            logMessage.setRequest(URL);
        }
        Log.d("MaxTvFootball","123123: ");
        // For example, GetChannelsById becomes NAMESPACE + "/" + "GetChannelsById".
        String soapAction = NAMESPACE + SOAP_ACTION_PREFIX + method;
        Log.d("MaxTvFootball","soapAction: " + soapAction);
        soapServerConnection.setSoapAction(soapAction);
        soapServerConnection.setRequestString(template.toString());
        // Every branch below reads this one raw reply string. It is also stored in the log before
        // any parsing, so the text is kept even if parsing later fails.
        String response = soapServerConnection.getResponse();
        Log.d("MaxTvFootball","responseNEW123123: " + response);

        logMessage.setResponse(response);

        // Declared once and reused by whichever single branch runs, since only one method name can
        // match.
        JSONObject childBody, soapEnvelope, uniqueRes, jsonObject, service, bodyResult;
        List<ChannelList> list;
        MaxChannel maxChannel;
        MaxVideoOnDemand maxVideoOnDemand;
        List<MaxChannelListBox> channelListBoxes;
        List<MaxChannelTv> channelTvs;

        // A return inside this try still runs the finally block first, so the log is sent before
        // the caller receives the result.
        try {
                if (method.equals(GET_LIVE_CHANNEL_LIST)) {
                    // XML.toJSONObject keeps namespace prefixes in the keys, which is why the
                    // lookups below use "soap:Envelope" and "soap:Body" literally.
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetLiveChannelListResponse");
                    service = uniqueRes.getJSONObject("GetLiveChannelListResult");
                    // getList is used because a reply containing exactly one ChannelList element
                    // converts to an object, not an array.
                    JSONArray data = getList(service, "ChannelList");
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List element type at
                    // runtime, so Gson builds ChannelList items rather than plain maps.
                    list = gson.fromJson(data.toString(), new TypeToken<List<ChannelList>>() {
                    }.getType());
                    logMessage.setResponseJson(list.toString());
                    return list;
                } else if (method.equals(GET_VOD_BY_ID)) {
                    jsonObject = XML.toJSONObject(response);
                    Log.d("MaxTvFootball", "jsonObject " + jsonObject);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetVODByIDResponse");
                    service = uniqueRes.getJSONObject("GetVODByIDResult");
                    Gson gson = new Gson();
                    maxVideoOnDemand = gson.fromJson(service.toString(), new TypeToken<MaxVideoOnDemand>() {
                    }.getType());
                    logMessage.setResponseJson(maxVideoOnDemand.toString());
                    return maxVideoOnDemand;
                } else if (method.equals(GET_CHANNELS_BY_ID)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetChannelsByIdResponse");
                    service = uniqueRes.getJSONObject("GetChannelsByIdResult");
                    Gson gson = new Gson();
                    maxChannel = gson.fromJson(service.toString(), new TypeToken<MaxChannel>() {
                    }.getType());
                    logMessage.setResponseJson(maxChannel.toString());
                    return maxChannel;
                } else if (method.equals(CHANNELS_CATEGORY_GET_LIST)) {
                    Log.d("MaxTvFootball", "List MaxChannelCategory categories ChannelsCategoryGetList");
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("ChannelsCategoryGetListResponse");
                    service = uniqueRes.getJSONObject("ChannelsCategoryGetListResult");
                    // ChannelsCategoryGetList and ChannelsCategoryGetListNew differ only in their
                    // response and result element names; both read MaxTvChannelCategory items into
                    // MaxChannelCategory.
                    JSONArray data = getList(service, "MaxTvChannelCategory");
                    Gson gson = new Gson();
                    List<MaxChannelCategory> categories = gson.fromJson(data.toString(), new TypeToken<List<MaxChannelCategory>>() {
                    }.getType());
                    Log.d("MaxTvFootball", "List MaxChannelCategory categories " + categories);
                    logMessage.setResponseJson(categories.toString());
                    return categories;
                } else if (method.equals(CHANNELS_CATEGORY_GET_LIST_NEW)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("ChannelsCategoryGetListNewResponse");
                    service = uniqueRes.getJSONObject("ChannelsCategoryGetListNewResult");
                    JSONArray data = getList(service, "MaxTvChannelCategory");
                    Gson gson = new Gson();
                    List<MaxChannelCategory> categories = gson.fromJson(data.toString(), new TypeToken<List<MaxChannelCategory>>() {
                    }.getType());
                    logMessage.setResponseJson(categories.toString());
                    return categories;
                } else if (method.equals(CHANNELS_GET_ALL_FOR_LIST_BOX)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("ChannelsGetAllForListBoxResponse");
                    service = uniqueRes.getJSONObject("ChannelsGetAllForListBoxResult");
                    // List-box items are read from MaxTvChannelListBoxItem elements, which differ
                    // from the MaxTvChannel elements used by ChannelsGetByIDCategory.
                    JSONArray data = getList(service, "MaxTvChannelListBoxItem");
                    Gson gson = new Gson();
                    channelListBoxes = gson.fromJson(data.toString(), new TypeToken<List<MaxChannelListBox>>() {
                    }.getType());
                    logMessage.setResponseJson(channelListBoxes.toString());
                    return channelListBoxes;
                } else if (method.equals(CHANNELS_GET_BY_ID_CATEGORY)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("ChannelsGetByIDCategoryResponse");
                    service = uniqueRes.getJSONObject("ChannelsGetByIDCategoryResult");
                    JSONArray data = getList(service, "MaxTvChannel");
                    Gson gson = new Gson();
                    channelTvs = gson.fromJson(data.toString(), new TypeToken<List<MaxChannelTv>>() {
                    }.getType());
                    logMessage.setResponseJson(channelTvs.toString());
                    return channelTvs;
                } else if (method.equals(GET_VOD_BY_CATEGORY)) {
                    Log.d("MaxTvFootball", "GET_VOD_BY_CATEGORY");
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetVODByCategoryResponse");
                    service = uniqueRes.getJSONObject("GetVODByCategoryResult");
                    JSONArray data = getList(service, "MaxTvVideo");
                    Gson gson = new Gson();
                    // The logged list and the returned list come from two separate Gson parses of
                    // the same text, so they are equal in content but are different instances.
                    logMessage.setResponseJson(gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemand>>() {
                    }.getType()).toString());
                    return gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemand>>() {
                    }.getType());
                } else if (method.equals(GET_VOD_BY_CATEGORY_LESS)) {
                    // This branch only walks to soap:Body, writes it to the debug log indented
                    // four spaces, and returns an empty string. No model object is built.
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");

                    Log.d("MaxTvFootball", "body: " + childBody.toString(4));

                    logMessage.setResponseJson("");
                    return "";
                } else if (method.equals(GET_VOD_CATEGORY_HIERARCHY)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetVODCategoryHierarchyResponse");
                    service = uniqueRes.getJSONObject("GetVODCategoryHierarchyResult");
                    // Category hierarchy items arrive as MaxTvCategory elements and are mapped to
                    // MaxVideoOnDemandCategory.
                    JSONArray data = getList(service, "MaxTvCategory");
                    Gson gson = new Gson();
                    logMessage.setResponseJson(gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemandCategory>>() {
                    }.getType()).toString());
                    return gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemandCategory>>() {
                    }.getType());
                } else if (method.equals(AUTHENTICATE_ADSL_USERNAME_PASSWORD)) {
                    // Both username-and-password methods map their result onto the same
                    // AuthenticationObject type; only the element names differ.
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("AuthenticateADSLUsernamePasswordResponse");
                    service = uniqueRes.getJSONObject("AuthenticateADSLUsernamePasswordResult");
                    Gson gson = new Gson();
                    logMessage.setResponseJson(gson.fromJson(service.toString(), new TypeToken<AuthenticationObject>() {
                    }.getType()).toString());
                    return gson.fromJson(service.toString(), new TypeToken<AuthenticationObject>() {
                    }.getType());
                } else if (method.equals(AUTHENTICATE_MOJ_TELEKOM_USERNAME_PASSWORD)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("AuthenticateMojTelekomUsernamePasswordResponse");
                    service = uniqueRes.getJSONObject("AuthenticateMojTelekomUsernamePasswordResult");
                    Gson gson = new Gson();
                    logMessage.setResponseJson(gson.fromJson(service.toString(), new TypeToken<AuthenticationObject>() {
                    }.getType()).toString());
                    return gson.fromJson(service.toString(), new TypeToken<AuthenticationObject>() {
                    }.getType());
                } else if (method.equals(AUTHENTICATE_MOJ_TELEKOM_T_MOBILE)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("AuthenticateMojTelekomMyTMobileResponse");
                    service = uniqueRes.getJSONObject("AuthenticateMojTelekomMyTMobileResult");
                    // The nested LoginResponse element is parsed on its own, and a missing
                    // LoginResponse throws, sending the call to the catch block.
                    bodyResult = service.getJSONObject("LoginResponse");
                    Gson gson = new Gson();
                    LoginResponse loginRes = gson.fromJson(bodyResult.toString(), new TypeToken<LoginResponse>() {
                    }.getType());

                    AuthenticateMojTelekomMyTMobileResult authenticateMojTelekomMyTMobileResult =
                            gson.fromJson(service.toString(), new TypeToken<AuthenticateMojTelekomMyTMobileResult>() {
                            }.getType());
                    // Called after the outer object is built from the whole result, so the
                    // separately parsed LoginResponse is what gets passed in.
                    authenticateMojTelekomMyTMobileResult.setLoginResponse(loginRes);
                    logMessage.setResponseJson(authenticateMojTelekomMyTMobileResult.toString());

                    return authenticateMojTelekomMyTMobileResult;
                } else if (method.equals(RECORD)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("RecordResponse");


                    // The result is read directly from the response element, without a separate
                    // service variable.
                    JSONObject recordResultJson = uniqueRes.getJSONObject("RecordResult");

                    Gson gson = new Gson();
                    RecordResult recordResult = gson.fromJson(recordResultJson.toString(), new TypeToken<RecordResult>() {
                    }.getType());
                    Log.d("MaxTvFootball", "RECORD " + recordResult.toString());
                    logMessage.setResponseJson(recordResult.toString());
                    return recordResult;
                } else if (method.equals(GET_MSISDN_FROM_HEADER_ENRICMENT)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("GetMSISDNFromHeaderEnricmentResponse");
                    // The result is returned as text, with no Gson mapping, so callers of this
                    // method receive a String.
                    String data = uniqueRes.getString("GetMSISDNFromHeaderEnricmentResult");
                    logMessage.setResponseJson(data.toString());
                    return data;
                } else if (method.equals(SEARCH_VOD_BY_KEYWORD)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("SearchVODByKeyWordResponse");
                    service = uniqueRes.getJSONObject("SearchVODByKeyWordResult");

                    Gson gson = new Gson();
                    try {
                        // getJSONArray throws when MaxTvVideo holds a single object, which sends
                        // control to the catch below. If MaxTvVideo is missing, the inner
                        // getJSONObject throws as well and the outer catch returns null.
                        JSONArray data = service.getJSONArray("MaxTvVideo");
                        logMessage.setResponseJson(gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemandWithId>>() {
                        }.getType()).toString());
                        return gson.fromJson(data.toString(), new TypeToken<List<MaxVideoOnDemandWithId>>() {
                        }.getType());
                    } catch (Exception e) {
                        // A single match comes back as an object instead of an array
                        JSONObject data = service.getJSONObject("MaxTvVideo");
                        // The one match is wrapped in a new one-item list, so callers get
                        // List<MaxVideoOnDemandWithId> whether there was one match or several.
                        MaxVideoOnDemandWithId maxVideoOnDemandWithId = gson.fromJson(data.toString(), new TypeToken<MaxVideoOnDemandWithId>() {
                        }.getType());
                        List<MaxVideoOnDemandWithId> singleResultList = new ArrayList<>();
                        singleResultList.add(maxVideoOnDemandWithId);
                        logMessage.setResponseJson(singleResultList.toString());
                        return singleResultList;
                    }
                } else if (method.equals(CHECK_ACTIVATE_PRODUCT_BY_USER_NEW)) {
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("CheckActivateProductByUserNewResponse");


                    JSONObject checkResultJson = uniqueRes.getJSONObject("CheckActivateProductByUserNewResult");

                    Gson gson = new Gson();
                    // Mapped straight from the result element onto
                    // CheckActivateProductByUserNewResult.
                    CheckActivateProductByUserNewResult object = gson.fromJson(checkResultJson.toString(), new TypeToken<CheckActivateProductByUserNewResult>() {
                    }.getType());
                    logMessage.setResponseJson(object.toString());
                    return object;
                } else if (method.equals(WEB_TV_STATISTICS)) {

                    // Statistics and log out replies are not parsed; the raw reply string is
                    // returned. If the reply is null, toString throws here and the method returns
                    // null.
                    logMessage.setResponseJson(response.toString());
                    return response;

                } else if (method.equals(WEB_TV_LOG_OUT)) {

                    logMessage.setResponseJson(response.toString());
                    return response;

                } else if (method.equals(WEB_TV_VIEW_PERMISSION)) {
                    // The view permission reply carries a single numeric result.
                    jsonObject = XML.toJSONObject(response);
                    soapEnvelope = jsonObject.getJSONObject("soap:Envelope");
                    childBody = soapEnvelope.getJSONObject("soap:Body");
                    uniqueRes = childBody.getJSONObject("WebTV_ViewPermissionResponse");

                    // getInt accepts a number or numeric text, and the value is returned boxed as
                    // an Integer. A missing or non-numeric value throws and leads to null.
                    int data = uniqueRes.getInt("WebTV_ViewPermissionResult");
                    logMessage.setResponseJson(String.valueOf(data));
                    return data;
                }
        } catch (Exception e) {
            // Any exception in the parse branches, such as a missing element, a failed conversion
            // or a null reply, ends here. The method then returns null instead of throwing.
            Log.e("MaxTvFootball", "Exception: ", e);
            // Both response fields are cleared on failure, so the failure log entry carries
            // neither the raw reply nor a parsed form.
            logMessage.setResponse(null);
            logMessage.setResponseJson(null);
        } finally {
            // every request is logged once, on success and on failure
            volleyTasks.sendPostLogMessage(logMessage);
        }
        // Reached after a caught exception, or when the method name matches none of the branches
        // above; in both cases the caller gets null.
        Log.d("MaxTvFootball", "RETURN NULL " + method);
        return null;
    }

    /** A list of one item comes out of the XML as a single object; it is read as a list of one. */
    private static JSONArray getList(JSONObject service, String name) throws Exception {
        // optJSONArray returns null instead of throwing when the value is absent or is not an
        // array, which allows the single-object fallback.
        JSONArray list = service.optJSONArray(name);
        // Two MaxTvVideo siblings convert to an array and are returned as is, while one sibling
        // converts to an object and becomes an array of one. If the name is absent, getJSONObject
        // throws and makeRequest returns null.
        return list != null ? list : new JSONArray().put(service.getJSONObject(name));
    }

}
