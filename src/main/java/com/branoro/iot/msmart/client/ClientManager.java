package com.branoro.iot.msmart.client;

import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.http.oem.sign.OemRequestBuilder;
import com.branoro.iot.msmart.client.impl.http.mas.SignedApiClient;
import com.branoro.iot.msmart.client.impl.http.muc.LegacyApiClient;
import com.branoro.iot.msmart.api.request.sign.OpenApiRequestFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client manager.
 */
public final class ClientManager {
  /**
   * Eager singleton; mutable state is guarded by the synchronized methods, but the put* helpers
   * and addTokenCodes are not synchronized.
   */
  private static final ClientManager instance = new ClientManager();
  private HashMap<ClientType, HashMap<String, String>> typeParams;
  private HashMap<ClientType, HashMap<String, String>> typeOverrides;

  /**
   * At most one client per type; a new base url replaces the stored client for that type.
   */
  private final Map<ClientType, BaseClient> clients = new HashMap<>();

  /** The default config */
  private final HttpRequestConfig configHolder = new HttpRequestConfig();

  /**
   * Returns the shared instance. One client is kept per type; it is created
   * again when the base url changes.
   */
  public static ClientManager getInstance() {
    return instance;
  }

  /**
   * Store the headers for the client type
   * 
   * @param type
   * @param params
   */
  private void putTypeParams(ClientType type, HashMap<String, String> params) {
    // Empty or null maps are ignored, so a type's earlier headers stay in place.
    if (params == null || params.size() == 0) {
      return;
    }
    if (this.typeParams == null) {
      this.typeParams = new HashMap<>();
    }
    this.typeParams.put(type, params);
  }

  /**
   * Create the request id.
   *
   * @param type
   * @param baseUrl
   */
  private synchronized String nextRequestId(ClientType type, String baseUrl) {
    // Makes sure a client exists for the type before the id is generated; the id itself does not
    // depend on the client.
    this.resolveClient(type, baseUrl);
    return BaseClient.generateRequestId();
  }

  /**
   * Store the extra params for the client type
   * 
   * @param type
   * @param params
   */
  private void putTypeOverrides(ClientType type, HashMap<String, String> params) {
    // Empty or null maps are ignored, so a type's earlier extra params stay in place.
    if (params == null || params.size() == 0) {
      return;
    }
    if (this.typeOverrides == null) {
      this.typeOverrides = new HashMap<>();
    }
    this.typeOverrides.put(type, params);
  }

  /**
   * Request client in different server type.
   *
   * @param workMode
   * @param baseUrl
   */
  public synchronized BaseClient getClient(MSInterface.WorkMode workMode, String baseUrl) {
    // Any work mode other than OVERSEAS_OEM and INLAND_OPEN maps to MAS.
    ClientType clientType = ClientType.Type_MAS;
    if (workMode == MSInterface.WorkMode.OVERSEAS_OEM) {
      clientType = ClientType.Type_OEM;
    } else if (workMode == MSInterface.WorkMode.INLAND_OPEN) {
      clientType = ClientType.Type_OPEN;
    }
    return this.resolveClient(clientType, baseUrl);
  }

  /**
   * Resolve the client
   * 
   * @param type
   * @param baseUrl
   */
  public synchronized BaseClient resolveClient(ClientType type, String baseUrl) {
    BaseClient client = this.clients.get(type);

    // One config object is shared by all clients and is updated on every call, so the server type
    // reflects the most recent call even for clients cached earlier.
    this.configHolder.setContext(SdkContext.getInstance().getContext());
    this.configHolder.setSignSecret(SdkContext.getInstance().getConfig().httpSignSecret);
    this.configHolder.setSignKey(SdkContext.getInstance().getConfig().httpSignKey);

    configHolder.setServerType(type);

    // Base urls are compared ignoring case; a cached client whose url was rewritten by buildUrl no
    // longer matches and gets rebuilt.
    if (client != null && client.getBaseUrl().equalsIgnoreCase(baseUrl)) {
      return client;
    }
    // Type_OBM has no branch: with no cached client it returns null, and a cached one with a
    // different url is returned as it is.
    if (ClientType.Type_MUC == type) {
      client = new LegacyApiClient(baseUrl);
      client.setEnvironment(configHolder);
    } else if (ClientType.Type_MAS == type) {
      client = new SignedApiClient(baseUrl);
      client.setEnvironment(configHolder);
    } else if (ClientType.Type_OPEN == type) {
      client = new OpenApiRequestFactory(baseUrl);
      client.setEnvironment(configHolder);
    } else if (ClientType.Type_OEM == type) {
      client = new OemRequestBuilder(baseUrl);
      client.setEnvironment(configHolder);
    }

    if (client != null) {
      // Stored headers and extra params are given to every newly built client of that type; the
      // map itself is shared, not copied.
      if (this.typeParams != null) {
        HashMap<String, String> params = this.typeParams.get(type);
        if (params != null && params.size() != 0) {
          client.headers = params;
        }
      }

      if (this.typeOverrides != null) {
        HashMap<String, String> overrides = this.typeOverrides.get(type);
        if (overrides != null && overrides.size() != 0) {
          client.extraParams = overrides;
        }
      }
      this.clients.put(type, client);
    }
    return client;
  }

  /**
   * Add token refresh responses
   * 
   * @param type
   */
  public final void addTokenCodes(ClientType type, List<Integer> codes) {
    this.configHolder.addTokenCodes(type, codes);
  }

  public enum ClientType {
    /**
     * The muc type
     */
    Type_MUC,
    /**
     * The mas type
     */
    Type_MAS,
    /**
     * Open
     */
    Type_OPEN,
    /** The obm type */
    Type_OBM,
    /** The oem type */
    Type_OEM;

    /**
     * Throws IllegalArgumentException for an unknown name.
     */
    private static ClientType fromName(String name) {
      return Enum.valueOf(ClientType.class, name);
    }

    private static ClientType[] getValues() {
      return values().clone();
    }

  }
}
