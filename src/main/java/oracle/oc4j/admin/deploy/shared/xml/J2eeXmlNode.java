/*
 * Supplies the tag and attribute names and the shared tree logic for beans that each wrap one node
 * of a deployment-descriptor DOM. Each bean keeps its DOM node, a parent bean, an absolute xpath
 * that setXpath builds from the parent's xpath, and a table mapping name keys to Vectors of child
 * beans, filled through recordXpathForBeans. resolveXpath walks that table one path segment at a
 * time across every bean at each level, so children must already be recorded under single-segment
 * keys. Text and id reads go to the current DOM node through XMLUtils, and writeAll serializes a
 * list of XMLizable beans.
 */
package oracle.oc4j.admin.deploy.shared.xml;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.oc4j.admin.deploy.shared.exceptions.ExtendedRuntimeException;
import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.Node;

/**
 * This is the base class for all node elements in the J2ee deployment descriptor tree.
 *
 */
public class J2eeXmlNode {
  /**
   * Every *_XPATH constant is a bare element or attribute name containing no slash. setXpath
   * therefore treats it as relative, and resolveXpath treats it as exactly one segment. For
   * example, a parent at "/ejb-jar/enterprise-beans/entity" plus this name gives
   * "/ejb-jar/enterprise-beans/entity/abstract-schema-name".
   */
  public static final String ABSTRACT_SCHEMA_NAME_XPATH =
    "abstract-schema-name";

  public static final String ACKNOWLEDGE_MODE_XPATH = "acknowledge-mode";

  public static final String ACTIVATION_CONFIG_XPATH = "activation-config";
  
  public static final String ACTIVATION_CONFIG_PROPERTY_XPATH =
    "activation-config-property";

  public static final String ACTIVATION_CONFIG_PROPERTY_NAME_XPATH =
    "activation-config-property-name";
  
  public static final String ACTIVATION_CONFIG_PROPERTY_VALUE_XPATH =
    "activation-config-property-value";
  
  /**
   * Spelled without a hyphen, unlike activation-config above, so it is a different table key from
   * any hyphenated spelling.
   */
  public static final String ACTIVATION_SPEC_XPATH = "activationspec";

  public static final String ACTIVATION_SPEC_CLASS_XPATH =
    "activationspec-class";

  public static final String ADMIN_OBJECT_XPATH = "adminobject";

  public static final String ADMIN_OBJECT_CLASS_XPATH =
    "adminobject-class";

  public static final String ADMIN_OBJECT_INTERFACE_XPATH =
    "adminobject-interface";

  public static final String ALT_DD_XPATH = "alt-dd";

  /**
   * A bean whose parent's xpath is "/" and which sets this relative name gets "/application",
   * because setXpath special-cases the root path.
   */
  public static final String APPLICATION_XPATH = "application";

  public static final String APPLICATION_CLIENT_XPATH = "application-client";

  public static final String ASSEMBLY_DESCRIPTOR_XPATH = "assembly-descriptor";

  public static final String AUTH_CONSTRAINT_XPATH = "auth-constraint";

  public static final String AUTH_METHOD_XPATH = "auth-method";

  public static final String AUTHENTICATION_MECHANISM_XPATH =
    "authentication-mechanism";

  public static final String AUTHENTICATION_MECHANISM_TYPE_XPATH =
    "authentication-mechanism-type";

  public static final String CASCADE_DELETE_XPATH = "cascade-delete";

  public static final String CMP_FIELD_XPATH = "cmp-field";

  public static final String CMP_VERSION_XPATH = "cmp-version";

  public static final String CMR_FIELD_XPATH = "cmr-field";

  public static final String CMR_FIELD_NAME_XPATH = "cmr-field-name";

  public static final String CMR_FIELD_TYPE_XPATH = "cmr-field-type";
  
  public static final String CONFIG_PROPERTY_XPATH =
    "config-property";

  public static final String CONFIG_PROPERTY_NAME_XPATH =
    "config-property-name";

  public static final String CONFIG_PROPERTY_TYPE_XPATH =
    "config-property-type";

  public static final String CONFIG_PROPERTY_VALUE_XPATH =
    "config-property-value";
  
  public static final String CONNECTOR_XPATH = "connector";

  public static final String CONNECTION_DEFINITION_XPATH =
    "connection-definition";

  public static final String CONNECTION_FACTORY_IMPL_CLASS_XPATH =
    "connectionfactory-impl-class";

  public static final String CONNECTION_FACTORY_INTERFACE_XPATH =
    "connectionfactory-interface";

  public static final String CONNECTION_IMPL_CLASS_XPATH = 
    "connection-impl-class";

  public static final String CONNECTION_INTERFACE_XPATH = 
    "connection-interface";

  public static final String CONTAINER_TRANSACTION_XPATH =
    "container-transaction";

  public static final String CONTEXT_PARAM_XPATH = "context-param";

  public static final String CONTEXT_ROOT_XPATH = "context-root";

  public static final String CREDENTIAL_INTERFACE_XPATH =
    "credential-interface";

  /**
   * Holds the same string as ORION_DESCRIPTION_XPATH, so both constants address the same
   * child-table entry.
   */
  public static final String DESCRIPTION_XPATH = "description";

  public static final String DESTINATION_TYPE_XPATH = "destination-type";

  /**
   * Holds the same string as ORION_DISPLAY_NAME_XPATH; recording under either one replaces beans
   * recorded under the other.
   */
  public static final String DISPLAY_NAME_XPATH = "display-name";

  public static final String DISTRIBUTABLE_XPATH = "distributable";
  
  public static final String EIS_TYPE_XPATH = "eis-type";
  
  public static final String EJB_XPATH = "ejb";
  
  public static final String EJB_CLASS_XPATH = "ejb-class";

  public static final String EJB_JAR_XPATH = "ejb-jar";

  public static final String EJB_CLIENT_JAR_XPATH = "ejb-client-jar";

  public static final String EJB_LINK_XPATH = "ejb-link";

  public static final String EJB_LOCAL_REF_XPATH = "ejb-local-ref";

  /**
   * Holds the same string as ORION_EJB_NAME_XPATH, so both constants address one key in a bean's
   * child table.
   */
  public static final String EJB_NAME_XPATH = "ejb-name";

  public static final String EJB_QL_XPATH = "ejb-ql";

  public static final String EJB_REF_XPATH = "ejb-ref";

  public static final String EJB_REF_NAME_XPATH = "ejb-ref-name";

  public static final String EJB_REF_TYPE_XPATH = "ejb-ref-type";

  public static final String EJB_RELATION_XPATH = "ejb-relation";

  public static final String EJB_RELATION_NAME_XPATH = "ejb-relation-name";

  public static final String EJB_RELATIONSHIP_ROLE_NAME_XPATH =
    "ejb-relationship-role-name";

  public static final String EJB_RELATIONSHIP_ROLE_XPATH =
    "ejb-relationship-role";

  public static final String ENTITY_XPATH = "entity";

  public static final String ENTERPRISE_BEANS_XPATH = "enterprise-beans";

  public static final String ENV_ENTRY_XPATH = "env-entry";

  public static final String ENV_ENTRY_NAME_XPATH = "env-entry-name";

  public static final String ENV_ENTRY_TYPE_XPATH = "env-entry-type";

  public static final String ENV_ENTRY_VALUE_XPATH = "env-entry-value";
  
  public static final String ERROR_CODE_XPATH = "error-code";

  public static final String ERROR_PAGE_XPATH = "error-page";

  public static final String EXCEPTION_TYPE_XPATH = "exception-type";

  public static final String EXCLUDE_LIST_XPATH = "exclude-list";
  
  public static final String EXTENSION_XPATH = "extension";

  public static final String FIELD_NAME_XPATH = "field-name";

  public static final String FORM_LOGIN_CONFIG_XPATH = "form-login-config";

  public static final String FORM_LOGIN_PAGE_XPATH = "form-login-page";

  public static final String FORM_ERROR_PAGE_XPATH = "form-error-page";
  
  public static final String HANDLER_XPATH = "handler";

  public static final String HANDLER_CLASS_XPATH = "handler-class";

  public static final String HANDLER_NAME_XPATH = "handler-name";

  /**
   * Holds the same string as ORION_HOME_XPATH.
   */
  public static final String HOME_XPATH = "home";
  
  public static final String HTTP_METHOD_XPATH = "http-method";

  public static final String ICON_XPATH = "icon";
  
  /**
   * Holds the same literal that getId passes to XMLUtils as the attribute name. ORION_ID_XPATH
   * holds it as well.
   */
  public static final String ID_XPATH = "id";

  public static final String INBOUND_RESOURCE_ADAPTER_XPATH =
    "inbound-resourceadapter";

  public static final String INIT_PARAM_XPATH = "init-param";

  public static final String JAXRPC_MAPPING_FILE_XPATH =
    "jaxrpc-mapping-file";
  
  public static final String JAVA_XPATH = "java";

  public static final String JSP_FILE_XPATH = "jsp-file";

  public static final String LARGE_ICON_XPATH = "large-icon";
  
  public static final String LICENSE_XPATH = "license";

  public static final String LICENSE_REQUIRED_XPATH = "license-required";

  public static final String LOAD_ON_STARTUP_XPATH = "load-on-startup";
  
  /**
   * Keys are compared as whole strings, so "local" never matches "local-home" (LOCAL_HOME_XPATH),
   * even though one is a prefix of the other.
   */
  public static final String LOCAL_XPATH = "local";

  /**
   * Holds the same string as ORACLE_LOCALPART_XPATH.
   */
  public static final String LOCALPART_XPATH = "localpart";

  public static final String LOCAL_HOME_XPATH = "local-home";

  /**
   * Holds the same string as ORION_LOCATION_XPATH.
   */
  public static final String LOCATION_XPATH = "location";

  public static final String LOGIN_CONFIG_XPATH = "login-config";
  
  public static final String MANAGED_CONNECTION_FACTORY_CLASS_XPATH =
    "managedconnectionfactory-class";

  public static final String MESSAGE_ADAPTER_XPATH = "messageadapter";

  public static final String MESSAGE_DESTINATION_TYPE_XPATH =
    "message-destination-type";
    
  public static final String MESSAGE_DESTINATION_LINK_XPATH =
    "message-destination-link";
    
  public static final String MESSAGE_DESTINATION_REF_XPATH =
    "message-destination-ref";
  
  public static final String MESSAGE_DESTINATION_REF_NAME_XPATH =
    "message-destination-ref-name";
    
  public static final String MESSAGE_DESTINATION_USAGE_XPATH =
    "message-destination-usage";

  public static final String MESSAGE_DRIVEN_XPATH = "message-driven";

  public static final String MESSAGE_DRIVEN_DESTINATION_XPATH =
    "message-driven-destination";

  public static final String MESSAGE_LISTENER_XPATH = "messagelistener";

  public static final String MESSAGE_LISTENER_TYPE_XPATH =
    "messagelistener-type";

  public static final String MESSAGE_SELECTOR_XPATH = "message-selector";
  
  public static final String MESSAGING_TYPE_XPATH = "messaging-type";
  
  /**
   * This name and the four method-* names below hold the same strings as their ORION_METHOD*
   * counterparts, so each pair shares one key.
   */
  public static final String METHOD_XPATH = "method";  
  
  public static final String METHOD_INTF_XPATH = "method-intf";

  public static final String METHOD_NAME_XPATH = "method-name";

  public static final String METHOD_PARAM_XPATH = "method-param";

  public static final String METHOD_PARAMS_XPATH = "method-params";

  public static final String METHOD_PERMISSION_XPATH = "method-permission";

  public static final String MIME_MAPPING_XPATH = "mime-mapping";

  /**
   * Holds the same string as ORION_MIME_TYPE_XPATH.
   */
  public static final String MIME_TYPE_XPATH = "mime-type";

  public static final String MODULE_XPATH = "module";
  
  public static final String MULTIPLICITY_XPATH = "multiplicity";
  
  /**
   * The upper-case "URI" is part of the key. The same string appears again as
   * ORACLE_NAMESPACE_URI_XPATH.
   */
  public static final String NAMESPACE_URI_XPATH = "namespaceURI";
  
  public static final String OUTBOUND_RESOURCE_ADAPTER_XPATH =
    "outbound-resourceadapter";

  public static final String PARAM_NAME_XPATH = "param-name";
  
  public static final String PARAM_VALUE_XPATH = "param-value";
  
  /**
   * Holds the same string as ORION_PERSISTENCE_TYPE_XPATH.
   */
  public static final String PERSISTENCE_TYPE_XPATH = "persistence-type";

  /**
   * Holds the same string as ORACLE_PORT_COMPONENT_XPATH. PORT_COMPONENT_LINK_XPATH and the other
   * port-component-* names remain distinct keys.
   */
  public static final String PORT_COMPONENT_XPATH = "port-component";

  public static final String PORT_COMPONENT_LINK_XPATH = "port-component-link";

  public static final String PORT_COMPONENT_NAME_XPATH = "port-component-name";

  public static final String PORT_COMPONENT_REF_XPATH = "port-component-ref";

  public static final String PORT_NAME_XPATH = "port-name";

  public static final String PRIM_KEY_CLASS_XPATH = "prim-key-class";
  
  public static final String PRIMKEY_FIELD_XPATH = "primkey-field";

  /**
   * Holds the same string as ORION_QUERY_XPATH, while QUERY_METHOD_XPATH is a separate key.
   */
  public static final String QUERY_XPATH = "query";

  public static final String QUERY_METHOD_XPATH = "query-method";
  
  public static final String REALM_NAME_XPATH = "realm-name";

  public static final String REENTRANT_XPATH = "reentrant";
  
  public static final String RELATIONSHIPS_XPATH = "relationships";

  public static final String REQUIRED_CONFIG_PROPERTY_XPATH =
    "required-config-property";

  public static final String RES_AUTH_XPATH = "res-auth";

  public static final String RES_REF_NAME_XPATH = "res-ref-name";

  public static final String RES_SHARING_SCOPE_XPATH = "res-sharing-scope";
  
  public static final String RES_TYPE_XPATH = "res-type";
  
  /**
   * Has no hyphen, whereas ORION_RESOURCE_ADAPTER_XPATH is "resource-adapter". The two never
   * resolve to each other.
   */
  public static final String RESOURCE_ADAPTER_XPATH = "resourceadapter";

  public static final String RESOURCE_ADAPTER_CLASS_XPATH =
    "resourceadapter-class";

  public static final String RESOURCE_ADAPTER_VERSION_XPATH
    = "resourceadapter-version";
  
  public static final String RESOURCE_ENV_REF_XPATH = "resource-env-ref";
  
  public static final String RESOURCE_ENV_REF_NAME_XPATH =
    "resource-env-ref-name";
    
  public static final String RESOURCE_ENV_REF_TYPE_XPATH =
    "resource-env-ref-type";

  public static final String RESOURCE_REF_XPATH = "resource-ref";
  
  public static final String RESULT_TYPE_MAPPING_XPATH =
    "result-type-mapping";
    
  public static final String REAUTHENTICATION_SUPPORT_XPATH =
    "reauthentication-support";

  public static final String RELATIONSHIP_ROLE_SOURCE_XPATH =
    "relationship-role-source";
  
  public static final String ROLE_LINK_XPATH = "role-link";
  
  /**
   * Holds the same string as ORION_ROLE_NAME_XPATH.
   */
  public static final String ROLE_NAME_XPATH = "role-name";
  
  /**
   * Holds the same string as ORION_REMOTE_XPATH.
   */
  public static final String REMOTE_XPATH = "remote";
  
  public static final String RUN_AS_XPATH = "run-as";

  public static final String SECURITY_CONSTRAINT_XPATH = "security-constraint";

  /**
   * Holds the same string as ORION_SECURITY_IDENTITY_XPATH.
   */
  public static final String SECURITY_IDENTITY_XPATH = "security-identity";

  public static final String SECURITY_PERMISSION_XPATH = "security-permission";
  
  public static final String SECURITY_PERMISSION_SPEC_XPATH = 
    "security-permission-spec";

  public static final String SECURITY_ROLE_XPATH = "security-role";
  
  public static final String SECURITY_ROLE_REF_XPATH = "security-role-ref";

  /**
   * Holds the same string as ORACLE_SERVICE_QNAME_XPATH.
   */
  public static final String SERVICE_QNAME_XPATH = "service-qname";
  
  public static final String SESSION_XPATH = "session";

  public static final String SESSION_CONFIG_XPATH = "session-config";
  
  public static final String SESSION_TIMEOUT_XPATH = "session-timeout";

  public static final String SESSION_TYPE_XPATH = "session-type";
  
  public static final String SERVICE_ENDPOINT_XPATH = "service-endpoint";

  /**
   * Holds the same string as ORACLE_SERVICE_ENDPOINT_INTERFACE_XPATH.
   */
  public static final String SERVICE_ENDPOINT_INTERFACE_XPATH =
    "service-endpoint-interface";

  public static final String SERVICE_IMPL_BEAN_XPATH = "service-impl-bean";
  
  public static final String SERVICE_INTERFACE_XPATH = "service-interface";
  
  public static final String SERVICE_REF_XPATH = "service-ref";

  public static final String SERVICE_REF_NAME_XPATH = "service-ref-name";

  public static final String SERVLET_XPATH = "servlet";

  public static final String SERVLET_LINK_XPATH = "servlet-link";

  public static final String SERVLET_MAPPING_XPATH = "servlet-mapping";

  /**
   * Holds the same string as ORION_SERVLET_NAME_XPATH.
   */
  public static final String SERVLET_NAME_XPATH = "servlet-name";

  public static final String SERVLET_CLASS_XPATH = "servlet-class";

  public static final String SMALL_ICON_XPATH = "small-icon";
  
  public static final String SOAP_HEADER_XPATH = "soap-header";
  
  public static final String SOAP_ROLE_XPATH = "soap-role";
  
  public static final String SPEC_VERSION_XPATH = "spec-version";
  
  public static final String SUBSCRIPTION_DURABILITY_XPATH =
    "subscription-durability";
    
  public static final String TAGLIB_XPATH = "taglib";
  
  public static final String TAGLIB_URI_XPATH = "taglib-uri";

  public static final String TAGLIB_LOCATION_XPATH = "taglib-location";
  
  public static final String TRANS_ATTRIBUTE_XPATH = "trans-attribute";

  public static final String TRANSACTION_SUPPORT_XPATH = "transaction-support";
  
  public static final String TRANSPORT_GUARANTEE_XPATH = "transport-guarantee";
  
  public static final String TRANSACTION_TYPE_XPATH = "transaction-type";

  /**
   * Holds the same string as ORION_URL_PATTERN_XPATH.
   */
  public static final String URL_PATTERN_XPATH = "url-pattern";

  /**
   * Holds the same string as ORION_USE_CALLER_IDENTITY_XPATH.
   */
  public static final String USE_CALLER_IDENTITY_XPATH = "use-caller-identity";

  public static final String USER_DATA_CONSTRAINT_XPATH =
    "user-data-constraint";

  public static final String VENDOR_NAME_XPATH = "vendor-name";

  public static final String VERSION_XPATH = "version";
  
  public static final String WEB_XPATH = "web";

  public static final String WEB_APP_XPATH = "web-app";
  
  public static final String WEB_RESOURCE_COLLECTION_XPATH =
    "web-resource-collection";

  public static final String WEB_RESOURCE_NAME_XPATH = 
    "web-resource-name";

  /**
   * Holds the same string as ORACLE_WEB_SERVICE_DESCRIPTION_XPATH.
   */
  public static final String WEB_SERVICE_DESCRIPTION_XPATH =
    "webservice-description";

  public static final String WEB_SERVICE_DESCRIPTION_NAME_XPATH =
    "webservice-description-name";

  public static final String WEB_SERVICES_XPATH = "webservices";

  public static final String WEB_URI_XPATH = "web-uri";

  public static final String WELCOME_FILE_XPATH = "welcome-file";
  
  public static final String WELCOME_FILE_LIST_XPATH = "welcome-file-list";

  /**
   * Holds the same string as ORACLE_WSDL_FILE_XPATH. WSDL_PORT_XPATH likewise equals
   * ORACLE_WSDL_PORT_XPATH.
   */
  public static final String WSDL_FILE_XPATH = "wsdl-file";

  public static final String WSDL_PORT_XPATH = "wsdl-port";
  
  /**
   * Names an attribute rather than an element. resolveXpath splits only on slashes, so a colon in
   * the neighbouring names stays inside a single segment.
   */
  public static final String XMLNS_XPATH = "xmlns";
  
  /**
   * The colon makes "xmlns:xsi" a single key. resolveXpath does not split it into a prefix and a
   * local name.
   */
  public static final String XMLNS_XSI_XPATH = "xmlns:xsi";
  
  /**
   * The mixed case in "schemaLocation" is part of the key.
   */
  public static final String XSI_SCHEMA_LOCATION_XPATH = "xsi:schemaLocation";
  
  /**
   * This constant and the next two hold attribute values, not element names, and they contain
   * slashes. Passed to setXpath they would be stored as absolute or multi-segment paths, and
   * resolveXpath would break them apart at every slash.
   */
  public static final String XMLNS_VALUE = "http://java.sun.com/xml/ns/j2ee";

  /**
   * This is the standard XML Schema instance namespace, the value conventionally bound to the xsi
   * prefix named by XMLNS_XSI_XPATH.
   */
  public static final String XMLNS_XSI_VALUE =
    "http://www.w3.org/2001/XMLSchema-instance";

  /**
   * A single space separates a namespace from the location of its schema document. That is the
   * pair format the XML Schema schemaLocation attribute expects, so the space must be kept.
   */
  public static final String XSI_SCHEMA_LOCATION_CONNECTOR_1_5_VALUE =
    "http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/connector_1_5.xsd";

  /**
   * The ORACLE_* names up to ORACLE_WSDL_PUBLISH_LOCATION_XPATH form their own group. Several of
   * them repeat strings defined above, and because child tables key on the string value, equal
   * constants from different groups address the same entry.
   */
  public static final String ORACLE_CALL_PROPERTY_XPATH =
      "call-property";

  public static final String ORACLE_DOWNLOAD_EXTERNAL_IMPORTS_XPATH =
      "download-external-imports";

  public static final String ORACLE_ENDPOINT_ADDRESS_URI_XPATH =
      "endpoint-address-uri";

  public static final String ORACLE_EXPOSE_TESTPAGE_XPATH =
      "expose-testpage";

  public static final String ORACLE_EXPOSE_WSDL_XPATH =
      "expose-wsdl";

  public static final String ORACLE_FINAL_LOCATION_XPATH =
      "final-location";

  /**
   * Equal to LOCALPART_XPATH.
   */
  public static final String ORACLE_LOCALPART_XPATH =
      "localpart";

  /**
   * Equal to NAMESPACE_URI_XPATH, including its mixed case.
   */
  public static final String ORACLE_NAMESPACE_URI_XPATH =
      "namespaceURI";

  public static final String ORACLE_PARAM_XPATH =
      "param";

  /**
   * Equal to PORT_COMPONENT_XPATH.
   */
  public static final String ORACLE_PORT_COMPONENT_XPATH =
      "port-component";

  public static final String ORACLE_PORT_COMPONENT_DEPLOYMENT_XPATH =
      "deployment";

  public static final String ORACLE_PORT_COMPONENT_IMPLEMENTOR_XPATH =
      "implementor";

  public static final String ORACLE_PORT_INFO_XPATH =
      "port-info";

  public static final String ORACLE_RESOLVE_RELATIVE_IMPORTS_XPATH =
      "resolve-relative-imports";

  /**
   * Equal to SERVICE_QNAME_XPATH.
   */
  public static final String ORACLE_SERVICE_QNAME_XPATH =
      "service-qname";

  /**
   * Equal to SERVICE_ENDPOINT_INTERFACE_XPATH.
   */
  public static final String ORACLE_SERVICE_ENDPOINT_INTERFACE_XPATH =
      "service-endpoint-interface";

  public static final String ORACLE_SERVICE_REF_MAPPING_XPATH =
      "service-ref-mapping";

  public static final String ORACLE_STUB_PROPERTY_XPATH =
      "stub-property";

  public static final String ORACLE_TIE_CLASS_NAME_XPATH =
      "tie-class-name";

  /**
   * This key differs from WEB_SERVICES_XPATH ("webservices"), so beans recorded under one are not
   * found through the other.
   */
  public static final String ORACLE_WEB_SERVICES_XPATH =
      "oracle-webservices";

  /**
   * Equal to WEB_SERVICE_DESCRIPTION_XPATH.
   */
  public static final String ORACLE_WEB_SERVICE_DESCRIPTION_XPATH =
      "webservice-description";

  public static final String ORACLE_WEB_SITE_XPATH =
      "web-site";

  /**
   * Equal to WSDL_FILE_XPATH.
   */
  public static final String ORACLE_WSDL_FILE_XPATH =
      "wsdl-file";

  public static final String ORACLE_WSDL_LOCATION_XPATH =
      "wsdl-location";

  /**
   * Equal to WSDL_PORT_XPATH.
   */
  public static final String ORACLE_WSDL_PORT_XPATH =
      "wsdl-port";

  public static final String ORACLE_WSDL_PUBLISH_LOCATION_XPATH =
      "wsdl-publish-location";

  /**
   * The ORION_* names from here to the end form the last group of keys. Where one repeats a name
   * above, such as ORION_AUTH_METHOD_XPATH and AUTH_METHOD_XPATH, lookups cannot tell the two
   * constants apart.
   */
  public static final String ORION_ACCESS_MASK_XPATH = "access-mask";

  public static final String ORION_ADDRESS_XPATH = "address";

  public static final String ORION_ALWAYS_REDEPLOY_XPATH = 
    "always-redeploy";

  /**
   * For a bean under the root "/", setting this relative name yields "/orion-application".
   */
  public static final String ORION_APPLICATION_XPATH = "orion-application";
  
  public static final String ORION_APPLICATION_CLIENT_XPATH =
    "orion-application-client";

  public static final String ORION_ARGUMENT_XPATH = "argument";

  public static final String ORION_ARGUMENTS_XPATH = "arguments";

  public static final String ORION_AS_CONTEXT_XPATH = "as-context";

  /**
   * Equal to AUTH_METHOD_XPATH.
   */
  public static final String ORION_AUTH_METHOD_XPATH = "auth-method";

  public static final String ORION_AUTO_CREATE_TABLES_XPATH =
    "autocreate-tables";

  public static final String ORION_AUTO_DELETE_TABLES_XPATH =
    "autodelete-tables";

  public static final String ORION_AUTO_ENCODE_ABSOLUTE_URLS_XPATH =
    "autoencode-absolute-urls";
    
  public static final String ORION_AUTO_ENCODE_URLS_XPATH =
    "autoencode-urls";

  public static final String ORION_AUTO_JOIN_SESSION_XPATH =
    "autojoin-session";

  public static final String ORION_AUTO_RELOAD_JSP_BEANS_XPATH =
    "autoreload-jsp-beans";

  public static final String ORION_AUTO_RELOAD_JSP_PAGES_XPATH =
    "autoreload-jsp-pages";

  public static final String ORION_AUTO_START_XPATH =
    "auto-start";

  public static final String ORION_CACHE_SYNCHRONIZATION_XPATH =
    "cache-synchronization";
  
  public static final String ORION_CACHE_TIMEOUT_XPATH =
    "cache-timeout";
  
  public static final String ORION_CALL_TIMEOUT_XPATH =
    "call-timeout"; 

  public static final String ORION_CALLED_BY_XPATH =
      "called-by";
  
  public static final String ORION_CALLER_XPATH = "caller";

  public static final String ORION_CALLER_IDENTITY_XPATH =
      "caller-identity";

  public static final String ORION_CALLER_PROPAGATION_XPATH = "caller-propagation";

  public static final String ORION_CLASS_XPATH = "class";

  public static final String ORION_CLASSPATH_XPATH = "classpath";

  public static final String ORION_CLIENT_MODULE_XPATH = "client-module";

  public static final String ORION_CLUSTER_CONFIG_XPATH =
      "cluster-config";

  public static final String ORION_CLUSTERING_SCHEMA_XPATH =
    "clustering-schema";
  
  public static final String ORION_CMP_FIELD_MAPPING_XPATH =
    "cmp-field-mapping";

  public static final String ORION_COLLECTION_MAPPING_XPATH =
      "collection-mapping";
  
  public static final String ORION_COMMIT_CLASS_XPATH = "commit-class";

  public static final String ORION_COMMIT_COORDINATOR_XPATH =
      "commit-coordinator";

  public static final String ORION_CONFIDENTIALITY_XPATH = "confidentiality";

  public static final String ORION_CONFIG_XPATH = "config";
  
  /**
   * Equal to CONFIG_PROPERTY_XPATH.
   */
  public static final String ORION_CONFIG_PROPERTY_XPATH = "config-property";

  public static final String ORION_CONNECTOR_FACTORY_XPATH =
    "connector-factory";

  public static final String ORION_CONNECTOR_NAME_XPATH = "connector-name";

  public static final String ORION_CONNECTION_FACTORY_LOCATION_XPATH =
    "connection-factory-location";
  
  public static final String ORION_CONNECTION_POOLING_XPATH =
    "connection-pooling";

  public static final String ORION_CONNECTORS_XPATH = "connectors";

  public static final String ORION_CONTEXT_PARAM_MAPPING_XPATH =
      "context-param-mapping";

  public static final String ORION_COOKIE_DOMAIN_XPATH = "cookie-domain";

  /**
   * Lookups compare the string exactly as written.
   */
  public static final String ORION_COOKIE_MAX_AGE_XPATH = "cookie-max-age";

  public static final String ORION_COOKIES_XPATH = "cookies";

  public static final String ORION_COPY_BY_VALUE_XPATH = "copy-by-value";

  public static final String ORION_CUSTOMIZATION_CLASS_XPATH =
      "customization-class";
      
  public static final String ORION_DATA_BUS_XPATH = "data-bus";

  public static final String ORION_DATA_BUS_NAME_XPATH = "data-bus-name";

  public static final String ORION_DATA_SOURCE_XPATH = "data-source";

  public static final String ORION_DATA_SOURCE_LOCATION_XPATH =
      "data-source-location";

  public static final String ORION_DATA_SOURCES_XPATH = "data-sources";

  public static final String ORION_DB_PLATFORM_CLASS_XPATH =
      "db-platform-class";

  public static final String ORION_DB_TABLE_GEN_XPATH = "db-table-gen";

  public static final String ORION_DEFAULT_XPATH = "default";

  public static final String ORION_DEFAULT_BUFFER_SIZE_XPATH =
      "default-buffer-size";

  public static final String ORION_DEFAULT_CHARSET_XPATH =
      "default-charset";
      
  public static final String ORION_DEFAULT_DATA_SOURCE_XPATH =
      "default-data-source";

  public static final String ORION_DEFAULT_MAPPING_XPATH =
      "default-mapping";
      
  public static final String ORION_DEFAULT_METHOD_ACCESS_XPATH =
    "default-method-access";

  public static final String ORION_DEFAULT_MIME_TYPE_XPATH =
      "default-mime-type";
      
  public static final String ORION_DEFAULT_REALM_XPATH =
    "default-realm";

  public static final String ORION_DELAY_UPDATES_UNTIL_COMMIT_XPATH =
      "delay-updates-until-commit";

  public static final String ORION_DEPLOYMENT_VERSION_XPATH =
      "deployment-version";
  
  public static final String ORION_DEQUEUE_RETRY_CNT_XPATH =
      "dequeue-retry-cnt";
      
  public static final String ORION_DEQUEUE_RETRY_INTERVAL_XPATH =
      "dequeue-retry-interval";

  /**
   * Equal to DESCRIPTION_XPATH.
   */
  public static final String ORION_DESCRIPTION_XPATH = "description";

  public static final String ORION_DESCRIPTOR_XPATH =
      "descriptor";
      
  public static final String ORION_DESTINATION_LOCATION_XPATH =
    "destination-location";

  public static final String ORION_DEVELOPMENT_XPATH = "development";

  public static final String ORION_DIRECTORY_BROWSING_XPATH =
      "directory-browsing";
      
  public static final String ORION_DISABLE_WRAPPER_CACHE_XPATH =
      "disable-wrapper-cache";

  /**
   * Equal to DISPLAY_NAME_XPATH.
   */
  public static final String ORION_DISPLAY_NAME_XPATH =
      "display-name";

  public static final String ORION_DO_AS_PRIVILEGED_MODE_XPATH =
      "doasprivileged-mode";

  public static final String ORION_DO_SELECT_BEFORE_INSERT_XPATH =
      "do-select-before-insert";

  public static final String ORION_DOCUMENT_ROOT_XPATH =
      "document-root";

  public static final String ORION_DOMAIN_XPATH = "domain";

  public static final String ORION_EJB_JAR_XPATH = "orion-ejb-jar";

  /**
   * Equal to EJB_NAME_XPATH.
   */
  public static final String ORION_EJB_NAME_XPATH = "ejb-name";

  public static final String ORION_EJB_REF_MAPPING_XPATH =
      "ejb-ref-mapping";

  public static final String ORION_EJB_MODULE_XPATH =
      "ejb-module";
      
  public static final String ORION_EJB_REFERENCE_HOME_XPATH =
      "ejb-reference-home";

  public static final String ORION_ENABLE_JSP_DISPATCHER_SHORTCUT_XPATH =
      "enable-jsp-dispatcher-shortcut";

  public static final String ORION_ENABLED_XPATH = "enabled";

  public static final String ORION_ENTITY_DEPLOYMENT_XPATH =
      "entity-deployment";
      
  public static final String ORION_ENTITY_REF_XPATH = "entity-ref";

  public static final String ORION_ENV_ENTRY_MAPPING_XPATH =
      "env-entry-mapping";

  public static final String ORION_ESTABLISH_TRUST_IN_CLIENT_XPATH =
      "establish-trust-in-client";

  public static final String ORION_ESTABLISH_TRUST_IN_TARGET_XPATH =
      "establish-trust-in-target";

  public static final String ORION_EXCLUSIVE_WRITE_ACCESS_XPATH =
      "exclusive-write-access";

  public static final String ORION_EXPIRATION_SETTING_XPATH =
      "expiration-setting";
      
  public static final String ORION_EXPIRES_XPATH = "expires";

  public static final String ORION_EXTENDED_TABLE_NAMES_XPATH =
      "extended-table-names";

  public static final String ORION_FIELDS_XPATH = "fields";

  public static final String ORION_FILE_XPATH = "file";

  public static final String ORION_FILE_MODIFICATION_CHECK_INTERVAL_XPATH =
      "file-modification-check-interval";

  /**
   * The camel-case segment is part of the key, so a spelling with different case names a different
   * entry.
   */
  public static final String ORION_FIND_BY_PRIMARY_KEY_LAZY_LOADING_XPATH =
      "findByPrimaryKey-lazy-loading";
      
  public static final String ORION_FINDER_METHOD_XPATH = "finder-method";

  public static final String ORION_FORCE_UPDATE_XPATH = "force-update";

  public static final String ORION_GET_LOCALE_FROM_USER_XPATH =
      "get-locale-from-user";

  public static final String ORION_GROUP_XPATH = "group";

  /**
   * Equal to HOME_XPATH.
   */
  public static final String ORION_HOME_XPATH = "home";

  public static final String ORION_HOST_XPATH = "host";

  public static final String ORION_HOST_ACCESS_XPATH = "host-access";

  /**
   * Equal to ID_XPATH and to the attribute name used by getId.
   */
  public static final String ORION_ID_XPATH = "id";

  public static final String ORION_IDLE_TIME_XPATH = "idletime";

  public static final String ORION_IMMUTABLE_XPATH = "immutable";

  public static final String ORION_IMPL_CLASS_XPATH =
      "impl-class";

  /**
   * The upper-case "A" is part of the key.
   */
  public static final String ORION_IMPLIES_ALL_XPATH =
      "impliesAll";

  public static final String ORION_INCLUDE_WAR_MANIFEST_CLASS_PATH_XPATH =
      "include-war-manifest-class-path";

  public static final String ORION_INITIATING_USER_XPATH =
      "initiating-user";

  public static final String ORION_INSTANCE_CACHE_TIMEOUT_XPATH =
      "instance-cache-timeout";
      
  public static final String ORION_INTEGRITY_XPATH = "integrity";

  public static final String ORION_INTERNATIONALIZE_RESOURCES_XPATH =
    "internationalize-resources";
    
  public static final String ORION_IOR_SECURITY_CONFIG_XPATH =
    "ior-security-config";

  public static final String ORION_IP_XPATH = "ip";

  public static final String ORION_IP_ACCESS_XPATH = "ip-access";

  public static final String ORION_ISOLATION_XPATH = "isolation";

  public static final String ORION_JAAS_APPLICATION_NAME_XPATH =
      "jaas-application-name";

  public static final String ORION_JAAS_MODULE_XPATH =
      "jaas-module";

  public static final String ORION_JAZN_XPATH = "jazn";

  public static final String ORION_JAZN_WEB_APP_XPATH = "jazn-web-app";

  public static final String ORION_JEM_DEPLOYMENT_XPATH =
      "jem-deployment";
      
  public static final String ORION_JEM_NAME_XPATH = "jem-name";

  public static final String ORION_JEM_SERVER_EXTENSION_XPATH =
      "jem-server-extension";

  public static final String ORION_JNDI_CLUSTERING_XPATH = "jndi-clustering";

  public static final String ORION_JSP_CACHE_DIRECTORY_XPATH =
      "jsp-cache-directory";
      
  public static final String ORION_JSP_CACHE_TLDS_XPATH =
      "jsp-cache-tlds";
      
  public static final String ORION_JSP_TAGLIB_LOCATIONS_XPATH =
      "jsp-taglib-locations";

  public static final String ORION_JSP_PRINT_NULL_XPATH =
      "jsp-print-null";

  public static final String ORION_JSP_TIMEOUT_XPATH = "jsp-timeout";

  public static final String ORION_LAZY_LOADING_XPATH = "lazy-loading";

  public static final String ORION_LIBRARY_XPATH = "library";

  public static final String ORION_LIST_MAPPING_XPATH = "list-mapping";

  public static final String ORION_LISTENER_THREADS_XPATH =
      "listener-threads";

  /**
   * Equal to LOCATION_XPATH.
   */
  public static final String ORION_LOCATION_XPATH = "location";

  public static final String ORION_LOCKING_MODE_XPATH = "locking-mode";

  public static final String ORION_LOG_XPATH = "log";

  public static final String ORION_LOG_COMPILATION_ERRORS_XPATH =
      "log-compilation-errors";

  public static final String ORION_MAIL_XPATH = "mail";

  public static final String ORION_MAIL_SESSION_XPATH = "mail-session";
  
  /**
   * Equal to MANAGED_CONNECTION_FACTORY_CLASS_XPATH.
   */
  public static final String ORION_MANAGED_CONNECTION_FACTORY_CLASS_XPATH =
    "managedconnectionfactory-class";
    
  public static final String ORION_MAP_KEY_MAPPING_XPATH =
      "map-key-mapping";

  public static final String ORION_MAP_MAPPING_XPATH =
      "map-mapping";

  public static final String ORION_MAX_INSTANCES_XPATH =
      "max-instances";
      
  public static final String ORION_MAX_INSTANCES_PER_PK_XPATH =
      "max-instances-per-pk";

  public static final String ORION_MAX_INSTANCES_THRESHOLD_XPATH =
      "max-instances-threshold";

  public static final String ORION_MAX_TX_RETRIES_XPATH =
      "max-tx-retries";

  public static final String ORION_MEMORY_THRESHOLD_XPATH =
      "memory-threshold";
      
  public static final String ORION_MESSAGE_DRIVEN_DEPLOYMENT_XPATH =
    "message-driven-deployment";

  /**
   * This name and ORION_METHOD_INTF, _NAME, _PARAM and _PARAMS below equal their METHOD*
   * counterparts above.
   */
  public static final String ORION_METHOD_XPATH = "method";

  public static final String ORION_METHOD_INTF_XPATH = "method-intf";

  public static final String ORION_METHOD_NAME_XPATH = "method-name";

  public static final String ORION_METHOD_PARAM_XPATH = "method-param";

  public static final String ORION_METHOD_PARAMS_XPATH = "method-params";

  public static final String ORION_MIME_MAPPINGS_XPATH = "mime-mappings";

  /**
   * Equal to MIME_TYPE_XPATH. ORION_MIME_MAPPINGS_XPATH ("mime-mappings") is a different key from
   * MIME_MAPPING_XPATH ("mime-mapping").
   */
  public static final String ORION_MIME_TYPE_XPATH = "mime-type";

  public static final String ORION_MIN_INSTANCES_XPATH =
      "min-instances";
      
  public static final String ORION_MIN_INSTANCES_PER_PK_XPATH =
      "min-instances-per-pk";
      
  public static final String ORION_MODE_XPATH = "mode";

  public static final String ORION_NAME_XPATH = "name";

  public static final String ORION_NAMESPACE_ACCESS_XPATH =
      "namespace-access";

  public static final String ORION_NAMESPACE_RESOURCE_XPATH =
      "namespace-resource";

  public static final String ORION_NETMASK_XPATH = "netmask";

  public static final String ORION_OC4J_CONNECTOR_FACTORIES_XPATH =
      "oc4j-connector-factories";
      
  public static final String ORION_ORCHESTRATION_PACKAGE_XPATH =
      "orchestration-package";
      
  public static final String ORION_PARTIAL_XPATH = "partial";
  
  public static final String ORION_PASSIVATE_COUNT_XPATH =
    "passivate-count";

  public static final String ORION_PATH_XPATH = "path";

  public static final String ORION_PERSISTENCE_XPATH = "persistence";

  public static final String ORION_PERSISTENCE_FILENAME_XPATH =
      "persistence-filename";
      
  public static final String ORION_PERSISTENCE_MANAGER_XPATH =
    "persistence-manager";
    
  public static final String ORION_PERSISTENCE_NAME_XPATH =
    "persistence-name";

  public static final String ORION_PERSISTENCE_PATH_XPATH =
      "persistence-path";

  /**
   * Equal to PERSISTENCE_TYPE_XPATH.
   */
  public static final String ORION_PERSISTENCE_TYPE_XPATH =
      "persistence-type";
      
  public static final String ORION_PM_NAME_XPATH = "pm-name";

  public static final String ORION_PM_PROPERTIES_XPATH =
      "pm-properties";

  public static final String ORION_POOL_CACHE_TIMEOUT_XPATH =
      "pool-cache-timeout";

  public static final String ORION_PORT_XPATH = "port";

  public static final String ORION_PREPEND_DEPLOYMENT_NAME_XPATH =
      "prepend-deployment-name";
      
  public static final String ORION_PRIMKEY_MAPPING_XPATH =
    "primkey-mapping";

  public static final String ORION_PRINCIPAL_MAPPING_ENTRIES_XPATH =
      "principal-mapping-entries";

  public static final String ORION_PRINCIPAL_MAPPING_ENTRY_XPATH =
      "principal-mapping-entry";

  public static final String ORION_PRINCIPAL_MAPPING_INTERFACE_XPATH =
      "principal-mapping-interface";

  public static final String ORION_PRINCIPALS_XPATH = "principals";

  public static final String ORION_PROJECT_CLASS_XPATH = "project-class";

  public static final String ORION_PROPERTIES_XPATH = "properties";

  public static final String ORION_PROPERTY_XPATH = "property";

  public static final String ORION_PROVIDER_XPATH = "provider";

  /**
   * Equal to QUERY_XPATH.
   */
  public static final String ORION_QUERY_XPATH = "query";

  public static final String ORION_READ_ACCESS_XPATH = "read-access";

  public static final String ORION_REAL_PATH_XPATH = "real-path";

  public static final String ORION_REALM_XPATH = "realm";
  
  public static final String ORION_REMOTE_RELATIONSHIPS_XPATH =
    "remote-relationships";

  public static final String ORION_REPLICATION_XPATH = "replication";
  
  public static final String ORION_REQUEST_TRACKER_XPATH = 
      "request-tracker";

  public static final String ORION_REQUIRED_XPATH = "required";

  public static final String ORION_RES_PASSWORD_XPATH =
      "res-password";

  public static final String ORION_RES_USER_XPATH =
      "res-user";
      
  /**
   * Hyphenated, unlike RESOURCE_ADAPTER_XPATH, so the two are separate keys.
   */
  public static final String ORION_RESOURCE_ADAPTER_XPATH =
      "resource-adapter";

  public static final String ORION_RESOURCE_CHECK_INTERVAL_XPATH =
      "resource-check-interval";

  public static final String ORION_RESOURCE_ENV_REF_MAPPING_XPATH =
      "resource-env-ref-mapping";

  public static final String ORION_RESOURCE_PROVIDER_XPATH =
      "resource-provider";

  public static final String ORION_RESOURCE_REF_MAPPING_XPATH =
      "resource-ref-mapping";

  /**
   * Equal to REMOTE_XPATH.
   */
  public static final String ORION_REMOTE_XPATH = "remote";

  /**
   * Equal to ROLE_NAME_XPATH.
   */
  public static final String ORION_ROLE_NAME_XPATH = "role-name";
  
  public static final String ORION_ROOT_XPATH = "root";

  public static final String ORION_RUN_AS_MODE_XPATH = "runas-mode";

  public static final String ORION_RUN_AS_SPECIFIED_IDENTITY_XPATH =
      "run-as-specified-identity";

  public static final String ORION_SAS_CONTEXT_XPATH = "sas-context";

  public static final String ORION_SCHEDULING_THREADS_XPATH =
    "scheduling-threads";

  public static final String ORION_SEARCH_LOCAL_CLASSES_FIRST_XPATH =
      "search-local-classes-first";
      
  public static final String ORION_SECURE_VERSION_XPATH = "secure-version";

  public static final String ORION_SECURITY_CONFIG_XPATH =
    "security-config";

  /**
   * Equal to SECURITY_IDENTITY_XPATH.
   */
  public static final String ORION_SECURITY_IDENTITY_XPATH =
    "security-identity";
    
  public static final String ORION_SECURITY_ROLE_MAPPING_XPATH =
      "security-role-mapping";

  public static final String ORION_SEE_PARENT_DATA_SOURCES_XPATH =
      "see-parent-data-sources";

  public static final String ORION_SERVER_URL_XPATH =
      "server-url";

  public static final String ORION_SERVER_USER_XPATH =
      "server-user";

  public static final String ORION_SERVLET_CHAINING_XPATH =
      "servlet-chaining";

  public static final String ORION_SERVLET_FILTER_XPATH =
      "servlet-filter";
      
  /**
   * Equal to SERVLET_NAME_XPATH.
   */
  public static final String ORION_SERVLET_NAME_XPATH = "servlet-name";

  public static final String ORION_SERVLET_WEBDIR_XPATH =
      "servlet-webdir";
      
  public static final String ORION_SESSION_DEPLOYMENT_XPATH =
      "session-deployment";
      
  public static final String ORION_SESSION_NAME_XPATH = "session-name";

  public static final String ORION_SESSION_TRACKER_XPATH =
      "session-tracker";

  public static final String ORION_SESSION_TRACKING_XPATH =
      "session-tracking";

  public static final String ORION_SET_MAPPING_XPATH = "set-mapping";

  public static final String ORION_SIMPLE_JSP_MAPPING_XPATH =
      "simple-jsp-mapping";

  public static final String ORION_SOURCE_DIRECTORY_XPATH =
      "source-directory";

  public static final String ORION_STORE_SOURCE_BY_CLASSNAME_XPATH =
      "store-source-by-classname";

  public static final String ORION_SUBSCRIPTION_NAME_XPATH =
      "subscription-name";
      
  public static final String ORION_SMTP_HOST_XPATH =
      "smtp-host";

  public static final String ORION_TABLE_XPATH = "table";

  public static final String ORION_TASKMANAGER_INTERVAL_XPATH =
      "taskmanager-interval";
      
  public static final String ORION_TEMPORARY_DIRECTORY_XPATH =
      "temporary-directory";
      
  public static final String ORION_TIMEOUT_XPATH = "timeout";

  public static final String ORION_TRANSACTION_TIMEOUT_XPATH =
      "transaction-timeout";
      
  public static final String ORION_TRANSPORT_CONFIG_XPATH =
    "transport-config";

  public static final String ORION_TREAT_ZERO_AS_NULL_XPATH =
      "treat-zero-as-null";

  public static final String ORION_TX_RETRY_WAIT_XPATH =
    "tx-retry-wait";

  public static final String ORION_TYPE_XPATH = "type";

  public static final String ORION_UPDATE_CHANGED_FIELDS_ONLY_XPATH =
      "update-changed-fields-only";

  public static final String ORION_URL_XPATH = "url";

  /**
   * Equal to URL_PATTERN_XPATH.
   */
  public static final String ORION_URL_PATTERN_XPATH = "url-pattern";

  /**
   * Equal to USE_CALLER_IDENTITY_XPATH.
   */
  public static final String ORION_USE_CALLER_IDENTITY_XPATH = 
    "use-caller-identity";

  public static final String ORION_USER_MANAGER_XPATH =
    "user-manager";

  public static final String ORION_USER_XPATH = "user";

  public static final String ORION_VALIDITY_TIMEOUT_XPATH =
      "validity-timeout";

  public static final String ORION_VALUE_XPATH = "value";

  public static final String ORION_VALUE_MAPPING_XPATH =
      "value-mapping";

  public static final String ORION_VIRTUAL_DIRECTORY_XPATH =
      "virtual-directory";

  public static final String ORION_VIRTUAL_PATH_XPATH =
      "virtual-path";
      
  /**
   * Differs from WEB_APP_XPATH ("web-app") and from ORION_WEB_APP_CLASS_LOADER_XPATH. Whole-string
   * key comparison keeps all three apart.
   */
  public static final String ORION_WEB_APP_XPATH = "orion-web-app";
  
  public static final String ORION_WEB_APP_CLASS_LOADER_XPATH =
    "web-app-class-loader";

  public static final String ORION_WEB_MODULE_XPATH =
      "web-module";

  public static final String ORION_WRAPPER_XPATH = "wrapper";

  public static final String ORION_WRITE_ACCESS_XPATH = "write-access";

  // the DOM node backing this element
  protected org.w3c.dom.Node _node = null;

  // the parent of this J2eeXmlNode
  protected J2eeXmlNode _parent = null;

  // the node's XPATH expression
  protected String _xpath = null;

  // child beans, keyed by xpath
  protected Hashtable _children;

  /**
   * Sets only the node and an empty child table; _parent and _xpath stay null. A subclass must
   * assign _parent before calling setXpath with a relative path, and must call setXpath before
   * getXpath returns anything but null.
   */
  public J2eeXmlNode(Node node) {
    _node = node;
    _children = new Hashtable();
  }

  /**
   * Enumerates the table's values, so each element is a Vector of beans recorded under one key,
   * not a single bean. Hashtable gives no defined order across keys.
   */
  public Enumeration getChildren() {
    return _children.elements();
  }

  /**
   * Returns null for a bean whose parent was never assigned. getFirstParent treats such a bean as
   * the root.
   */
  public J2eeXmlNode getXmlParent() {
    return _parent;
  }

  /**
   * Returns whatever node is current, which setNode may have replaced since construction.
   */
  public Node getNode() {
    return _node;
  }

  /**
   * Replaces only the backing node; the parent, xpath and child table are left as they were.
   * getText and getId read the new node from their next call, and a null node makes both return
   * "".
   */
  public void setNode(Node node) {
    _node = node;
  }

  /**
   * Climbs the parent chain recursively: a bean with no parent, or one that is its own parent, is
   * the root. For a chain session -> enterprise-beans -> ejb-jar, calling this on session recurses
   * twice and returns the ejb-jar bean.
   */
  public J2eeXmlNode getFirstParent() {
    if(_parent == null) {
      return this;
    } else if(_parent == this) {
      return this;
    } else {
      return _parent.getFirstParent();
    }
  }

  /**
   * Set the XPATH expression. An absolute xpath is stored as given;
   * a relative one is appended to this bean's parent's xpath.
   */
  protected void setXpath(String xpath) {
    // A leading slash marks an absolute path, which is stored without consulting _parent. That is
    // how a bean with no parent can still set its xpath.
    if(xpath.startsWith("/")) {
      _xpath = xpath;
    } else if(_parent.getXpath().equals("/")) {
      _xpath = "/"+xpath;
    } else {
      // Any other parent path is joined with exactly one slash, so "/ejb-jar" plus
      // "enterprise-beans" gives "/ejb-jar/enterprise-beans". Because a child's path copies the
      // parent's, the parent's xpath must be set first.
      _xpath = _parent.getXpath()+"/"+xpath;
    }
  }

  /**
   * Stays null until setXpath has run on this bean.
   */
  public String getXpath() {
    return _xpath;
  }

  /** This method is called to find a specific xpath expression based upon
   *  all of its parents and the expression passed in.
   */
  protected Vector resolveXpath(String xpath) {
    // The tokenizer drops empty segments, so leading, trailing and doubled slashes are ignored. An
    // absolute-looking path is therefore still resolved from this bean's own children:
    // "/ejb-jar/x" and "ejb-jar/x" behave the same.
    StringTokenizer tokens = new StringTokenizer(xpath, "/");

    // The path needs at least one non-slash segment. An empty string or a bare "/" makes nextToken
    // throw NoSuchElementException.
    String nextToken = tokens.nextToken();
    // Only this bean's own table is searched for the first segment. If it is absent, the null
    // skips the loop and is returned as "not found".
    Vector curLevel = (Vector) _children.get(nextToken);
    // Each pass replaces the current level with the matching children of every bean in that level,
    // so one path can collect beans from several branches. Example: for
    // "enterprise-beans/session", if enterprise-beans maps to one bean whose table holds session
    // -> [s1, s2], the result is [s1, s2].
    while(tokens.hasMoreElements() && curLevel != null) {
      Vector nextLevel = new Vector();
      nextToken = tokens.nextToken();

      // for each bean at the "current" level
      for(int i=0; i<curLevel.size(); i++) {
        // for each of its children
        Hashtable children = ((J2eeXmlNode) curLevel.elementAt(i))._children;
        // Keys are compared as whole strings. An entry recorded under a multi-segment key such as
        // "a/b" can never be reached, because each token here holds a single segment.
        Vector matches = (Vector) children.get(nextToken);
        // if the next level is known -- add it to the "nextLevel" vector
        if(matches != null) {
          // addAll copies only the element references, so building the next level leaves the
          // Vectors stored in the children's tables unchanged.
          nextLevel.addAll(matches);
        }
      }

      // A level with no matches ends the search with null instead of an empty Vector, so callers
      // see a single not-found value whichever segment failed. An empty Vector stored under the
      // first segment also ends here when more segments follow.
      if(nextLevel.size() == 0) return null;

      // descend to the next level
      curLevel = nextLevel;
    }

    // For a single-segment path, this is the very Vector stored in the table, so a caller that
    // changes it changes this bean's children. Deeper paths return a newly built Vector.
    return curLevel;
  }

  /**
   * Add an xpath to a vector of child beans
   * @param xpath
   * @param objs
   */
  protected void recordXpathForBeans(String xpath, Vector objs) {
    // Replaces any Vector already stored under the same key instead of merging with it, and
    // Hashtable throws NullPointerException for a null key or value. Because equal-string
    // constants give the same key, recording under ORION_EJB_NAME_XPATH discards beans recorded
    // under EJB_NAME_XPATH.
    _children.put(xpath, objs);
  }

  protected void removeXpathForBeans(String xpath) {
    // Removing a key that was never recorded has no effect. Afterwards, resolveXpath returns null
    // for any path whose first segment is that key.
    _children.remove(xpath);
  }

  public String getText() {
    // A bean created without a DOM node reports empty text rather than null, so callers can use
    // the result as a string in that case without a null check.
    if(_node == null) return "";

    return new String(XMLUtils.getValue(_node));
  }

  public String getId() {
    // Follows the same empty-string rule as getText when no DOM node backs this bean.
    if(_node == null) return "";

    // The attribute name is written as a literal here, and it equals ID_XPATH.
    return XMLUtils.getAttribute(_node, "id");
  }

  /**
   * Calls writeXML on each item in Vector order, passing the same writer and the same indentation
   * to every item. A null list writes nothing and raises nothing.
   */
  static public void writeAll(Vector items, PrintWriter out, String indention) throws ExtendedRuntimeException {
    try {
      if(items == null) return;  // no items to write

      for(int i=0; i<items.size(); i++) {
        // An element that is not XMLizable fails this cast with ClassCastException, which is
        // handled like any writeXML failure. Items before it have already been written to out.
        XMLizable elem = (XMLizable) items.elementAt(i);
        elem.writeXML(out, indention);
      }
    } catch(Throwable t) {
      // Catching Throwable turns every failure, including Errors, into an unchecked
      // ExtendedRuntimeException carrying the cause. It also stops the loop at the failing item,
      // so the items after it are not written.
      throw new ExtendedRuntimeException(t);
    }
  }
}
