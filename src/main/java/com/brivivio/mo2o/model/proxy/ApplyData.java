/*
 * Pairs two ResultEntity results, one for applying and one for updating, each with its own getter
 * and setter.
 */
package com.brivivio.mo2o.model.proxy;

import com.brivivio.mo2o.model.ResultEntity;

public class ApplyData {
     /**
      * Both fields are package-private and capitalised. The setters assign them without this.
      * because the parameter names differ only in case.
      */
     ResultEntity Apply_AgentResult;
      ResultEntity Update_AgentResult;

    public ResultEntity getUpdate_AgentResult() {
        return Update_AgentResult;
    }

    public void setUpdate_AgentResult(ResultEntity update_AgentResult) {
        Update_AgentResult = update_AgentResult;
    }

    public ResultEntity getApply_AgentResult() {
        return Apply_AgentResult;
    }

    public void setApply_AgentResult(ResultEntity apply_AgentResult) {
        Apply_AgentResult = apply_AgentResult;
    }
}
