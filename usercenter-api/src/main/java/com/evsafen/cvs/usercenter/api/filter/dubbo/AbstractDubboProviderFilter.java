/*
 * Base Dubbo provider filter that restores the caller's identity around each incoming call. It
 * first lets the subclass load account data from RpcContext attachments into its contexts, then
 * parses any LoginInfo JSON and hands it to setLoginInfo. The call then runs, and
 * releaseContextData is called in finally whether the call returns or throws. Errors during setup
 * or release are logged as warnings and never stop the call.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDubboProviderFilter implements Filter {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractDubboProviderFilter.class);

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        try {
            // The inner try keeps a bad or unparsable attachment from failing the call; the
            // service runs with whatever context was set before the error.
            try {
                RpcContext rpcContext = RpcContext.getContext();
                // 替换本线程内的context data
                setContextData(rpcContext);
                String loginJson = rpcContext.getAttachment(Constants.LOGIN_INFO_KEY);
                // A missing or empty attachment leaves login info unset instead of parsing an
                // empty string.
                if (!Strings.isNullOrEmpty(loginJson)) {
                    LoginInfo loginInfo = JsonUtil.of(loginJson, LoginInfo.class);
                    setLoginInfo(loginInfo);
                }
            } catch (Throwable throwable) {
                LOG.warn("get context data error!", throwable);
            }
            return invoker.invoke(invocation);
        } finally {
            try {
                // 清空本线程内的 context data
                releaseContextData();
            } catch (Throwable throwable) {
                LOG.warn("release context data error!", throwable);
            }
        }
    }

    /**
     * 设置当前线程的 context data
     *
     * @param rpcContext
     */
    abstract void setContextData(RpcContext rpcContext);

    abstract void setLoginInfo(LoginInfo loginInfo);

    /**
     * 释放当前线程的 context data
     */
    abstract void releaseContextData();
}
