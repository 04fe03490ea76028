/*
 * Holds the agent activation flag, status and condition as strings read through getters; unset
 * values come back as null.
 */
package com.brivivio.mo2o.model.proxy;

public class AgentStatus {
    private String activate_agent;
    private String agent_status;
    private String agent_condiction;

    public String getActivate_agent() {
        return activate_agent;
    }

    public String getAgent_status() {
        return agent_status;
    }

    public String getAgent_condiction() {
        return agent_condiction;
    }
}
