package example;

import static org.junit.Assert.assertEquals;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.client.DubboConfiguration;
import com.evsafen.lang.util.PropertyUtil;

import org.apache.curator.test.TestingServer;
import org.junit.Test;


/** Its own JVM: ZooKeeper is up, the user center is not. */
public class UserCenterDownTest {

    @Test
    public void anUnreachableUserCenterGivesTheRpcErrorJson() throws Exception {
        // The port is the text after the first ':'. "localhost:2181" gives 2181, and an address
        // listing several hosts fails to parse.
        String zkAddress = DubboConfiguration.DEFAULT.getZkAddress();
        // left running: Dubbo unregisters from it when the JVM ends
        new TestingServer(Integer.parseInt(zkAddress.substring(zkAddress.indexOf(':') + 1)));
        ExampleApp.start();
        Browser user = new Browser().get("http://localhost:" + PropertyUtil.getProperty("example-port")
                + "/user/page", "token", "not-a-local-token", "deviceid", "d1");
        assertEquals(200, user.status);
        assertEquals(-500, JsonUtil.ofMap(user.body, String.class, Object.class).get("status"));
    }
}
