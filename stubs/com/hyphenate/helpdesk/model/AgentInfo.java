// Stand-in for the Easemob/Hyphenate helpdesk SDK's AgentInfo (com.hyphenate.helpdesk.model), which no registry serves.
package com.hyphenate.helpdesk.model;

public abstract class AgentInfo {

    public abstract String getNickname();

    public abstract String getAvatar();
}
