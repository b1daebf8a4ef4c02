// Stand-in for the Easemob/Hyphenate helpdesk SDK's MessageHelper (com.hyphenate.helpdesk.model), which no registry serves. No chat service is there:
// messages carry no extension, and an evaluation cannot be sent.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

public class MessageHelper {

    public enum ExtMsgType {
        GeneralMsg, EvaluationMsg, RobotMenuMsg, ArticlesMsg, ToCustomServiceMsg, BigExpressionMsg, CustomEmojiMsg
    }

    /**
     * Always GeneralMsg in this stub; the SDK reads the type from the message's extension
     * attributes.
     */
    public static ExtMsgType getMessageExtType(Message message) {
        return ExtMsgType.GeneralMsg;
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        return null;
    }

    public static AgentInfo getAgentInfo(Message message) {
        return null;
    }

    public static void sendEvalMessage(Message message, String summary, EvaluationInfo.Degree degree,
                                       List<EvaluationInfo.TagInfo> tags, Callback callback) {
        callback.onError(ChatClient.ERROR_NOT_AVAILABLE, "customer-service chat is not available");
    }
}
