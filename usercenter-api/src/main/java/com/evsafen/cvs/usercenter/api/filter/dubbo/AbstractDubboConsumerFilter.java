/*
 * Base Dubbo consumer filter that adds the caller's identity to every outgoing call. Before
 * invoking, it lets the subclass put its account JSON into the RpcContext, then adds the LoginInfo
 * JSON under LOGIN_INFO_KEY. Providers extending AbstractDubboProviderFilter read both attachments
 * back. Any failure while attaching is logged, and the call still proceeds.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDubboConsumerFilter implements Filter {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractDubboConsumerFilter.class);

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        // Errors are swallowed so an identity problem never blocks the remote call; the call is
        // then sent with whatever was attached before the failure.
        try {
            RpcContext rpcContext = RpcContext.getContext();
            setAttachment(rpcContext);
            LoginInfo loginInfo = getLoginInfo();
            // With no login info, no LOGIN_INFO_KEY attachment is set, and the provider then skips
            // setLoginInfo.
            if (loginInfo != null) {
                rpcContext.setAttachment(Constants.LOGIN_INFO_KEY, toJson(loginInfo));
            }
        } catch (Throwable t) {
            LOG.error("get user info error!", t);
        }
        return invoker.invoke(invocation);
    }

    /**
     * 不同的consumer 需要传递不同的身份信息，子类填写身份信息
     *
     * @param rpcContext
     */
    abstract void setAttachment(RpcContext rpcContext);

    /**
     * 不同身份的filter 需要传递的Login 信息
     *
     * @return
     */
    abstract LoginInfo getLoginInfo();


    /**
     * Shared JSON serializer so subclasses encode attachments the same way the provider side
     * decodes them with JsonUtil.of.
     */
    protected String toJson(Object data) {
        return JsonUtil.toJson(data);
    }

}
