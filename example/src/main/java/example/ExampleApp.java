/*
 * Runs the example in one process. start first exports AccountService over Dubbo and takes a
 * remote reference to it. It then builds a Jetty servlet context in which each login filter guards
 * its own path prefix, and starts the server. A single servlet answers every path, so each prefix,
 * including its excluded public pages, reaches the same page. That page writes the accounts the
 * filter left in the request thread's contexts, then the accounts the provider side saw during a
 * Dubbo call made from that same thread. Ports, the SSO address and the user-center HTTP settings
 * come from PropertyUtil.
 */
package example;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.evsafen.cvs.usercenter.api.client.DubboConfiguration;
import com.evsafen.cvs.usercenter.api.filter.OperatorCasLoginFilter;
import com.evsafen.cvs.usercenter.api.filter.OperatorLoginFilter;
import com.evsafen.cvs.usercenter.api.filter.ThirdPartyAccountLoginFilter;
import com.evsafen.cvs.usercenter.api.filter.UserLoginFilter;
import com.evsafen.cvs.usercenter.api.filter.hybrid.HybridLoginFilter;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
import com.evsafen.fd.wclient.http.HttpClient;
import com.evsafen.lang.util.PropertyUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The library's example: one page behind each of its five servlet login filters, each mounted
 * with init parameters as a web.xml would. The page prints the account in the filters' contexts
 * and the account that a Dubbo call to the example's own service carried.
 */
public class ExampleApp {

    /** The example's own Dubbo service: tells what account its caller's call carried. */
    public interface AccountService {
        /**
         * Implemented by ExampleApp::accounts when exported, so the answer shows the contexts of
         * the provider's thread, not the caller's.
         */
        String accounts();
    }

    /**
     * join blocks until the server stops, so the process keeps serving.
     */
    public static void main(String[] args) throws Exception {
        start().join();
    }

    /**
     * Returns the started server without joining it, so tests can call this and go on.
     * exportAndRefer runs first because the page servlet captures the proxy it returns.
     */
    public static Server start() throws Exception {
        AccountService accountService = exportAndRefer();
        String sso = PropertyUtil.getProperty("example-ssoLoginUrl");
        ServletContextHandler context = new ServletContextHandler();
        HybridLoginFilter hybrid = new HybridLoginFilter();
        mount(context, "/hybrid", hybrid, "ssoLoginUrl", sso, "setTicketUrl", "/hybrid/setTicket",
                "logoutUrl", "/hybrid/logout", "excludes", "/hybrid/public/**",
                "needActive", "1", "activeUrl", "/hybrid/public/activate");
        // the operator CAS filter checks its tickets over signed HTTP; the others over Dubbo
        OperatorCasLoginFilter operator = new OperatorCasLoginFilter();
        // These setters act on the instance that mount wraps in its FilterHolder, so the values
        // are in place when Jetty initialises the filter at server start.
        operator.setHttpClient(new HttpClient());
        operator.setHttpSysCode(PropertyUtil.getProperty("example-httpSysCode"));
        operator.setHttpKey(PropertyUtil.getProperty("example-httpKey"));
        operator.setUrl(PropertyUtil.getProperty("example-usercenterUrl"));
        mount(context, "/operator", operator, "ssoLoginUrl", sso, "setTicketUrl", "/operator/setTicket",
                "logoutUrl", "/operator/logout", "excludes", "/operator/public/**", "app", "shoppad");
        mount(context, "/third", new ThirdPartyAccountLoginFilter(), "ssoLoginUrl", sso,
                "setTicketUrl", "/third/setTicket", "logoutUrl", "/third/logout", "excludes", "/third/public/**",
                "needActive", "1");
        mount(context, "/pos", new OperatorLoginFilter(), "redirectUrl", sso, "redirectUrlPostfix", "localhost",
                "redirectUrlNew", sso + "/new", "source", "cvs-xman", "app", "shoppad", "excludes", "/pos/public/**");
        // Without a token the tests expect 200 with a JSON body whose status is -100, not a
        // redirect.
        mount(context, "/user", new UserLoginFilter(), "excludes", "/user/public/**");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                response.setContentType("text/plain; charset=UTF-8");
                // After a hybrid login as op1, for example, the body holds "here: account=op1 ..."
                // and "dubbo: account=op1 operator=op1 ...".
                response.getOutputStream().write(("page " + request.getRequestURI() + "\nhere: " + accounts()
                        + "\ndubbo: " + accountService.accounts() + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }), "/*");
        Server server = new Server();
        // the filters redirect to scheme-relative URLs such as //host:port/page: pass them on as they are
        HttpConfiguration http = new HttpConfiguration();
        http.setRelativeRedirectAllowed(true);
        // The port comes from example-port; Integer.parseInt throws if that value is not a number.
        ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(http));
        connector.setPort(Integer.parseInt(PropertyUtil.getProperty("example-port")));
        server.addConnector(connector);
        server.setHandler(context);
        // Filters are initialised here with the init parameters set by mount.
        server.start();
        return server;
    }

    /**
     * parameters are name/value pairs. An odd count makes the last lookup of parameters[i + 1]
     * throw ArrayIndexOutOfBoundsException. Only REQUEST dispatches are filtered, so forwards,
     * includes and error dispatches pass unfiltered.
     */
    private static void mount(ServletContextHandler context, String path, Filter filter, String... parameters) {
        FilterHolder holder = new FilterHolder(filter);
        for (int i = 0; i < parameters.length; i += 2) {
            holder.setInitParameter(parameters[i], parameters[i + 1]);
        }
        context.addFilter(holder, path + "/*", EnumSet.of(DispatcherType.REQUEST));
    }

    /** The account in each context of this thread. */
    static String accounts() {
        // Each getter may give null. The ternaries turn that into "null" in the text rather than
        // throwing. The tests show AccountContext empty on the page under /operator but filled on
        // the Dubbo side, for example "here: account=null operator=op2" against "dubbo:
        // account=op2".
        OperatorInfo operator = OperatorContext.getOperatorInfo();
        ThirdPartyAccount thirdParty = ThirdPartyAccountContext.getThirdPartyAccount();
        UserInfo user = UserContext.getUserInfo();
        return "account=" + AccountContext.getUid() + " operator=" + (operator == null ? null : operator.getUid())
                + " thirdParty=" + (thirdParty == null ? null : thirdParty.getUid())
                + " user=" + (user == null ? null : user.getUserId());
    }

    /**
     * The service and the reference share one application and one ZooKeeper registry taken from
     * DubboConfiguration.DEFAULT, so the reference finds the provider through that registry.
     */
    private static AccountService exportAndRefer() {
        RegistryConfig registry = new RegistryConfig(DubboConfiguration.DEFAULT.getZkAddress());
        registry.setProtocol("zookeeper");
        registry.setGroup(DubboConfiguration.DEFAULT.getGroup());
        ApplicationConfig application = new ApplicationConfig("security_example");
        // The Dubbo port is separate from the HTTP port and comes from example-dubboPort.
        ProtocolConfig protocol = new ProtocolConfig("dubbo", Integer.parseInt(PropertyUtil.getProperty("example-dubboPort")));
        ServiceConfig<AccountService> service = new ServiceConfig<>();
        service.setApplication(application);
        service.setRegistry(registry);
        service.setProtocol(protocol);
        service.setInterface(AccountService.class);
        service.setRef(ExampleApp::accounts);
        // Scope remote keeps Dubbo from exporting the service in-JVM. The call then crosses the
        // dubbo protocol even within one process, so both the consumer and the provider filter
        // chains run.
        service.setScope("remote");
        service.setFilter("operatorProvider,thirdPartyProvider,userProvider");
        // Exported before the reference is built, so a provider is registered by the time the page
        // makes its first call.
        service.export();
        ReferenceConfig<AccountService> reference = new ReferenceConfig<>();
        reference.setApplication(application);
        reference.setRegistry(registry);
        reference.setInterface(AccountService.class);
        reference.setScope("remote");
        // check false lets reference.get return a proxy without failing when no provider is found
        // at that moment.
        reference.setCheck(false);
        reference.setFilter("operatorConsumer,thirdPartyConsumer,userConsumer");
        return reference.get();
    }
}
