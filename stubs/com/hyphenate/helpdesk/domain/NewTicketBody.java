// Stand-in for the Easemob/Hyphenate helpdesk SDK's NewTicketBody (com.hyphenate.helpdesk.domain), which no registry serves: a left message, sent as JSON.
package com.hyphenate.helpdesk.domain;

public class NewTicketBody {

    private String content;
    private String subject;
    private CreatorBean creator;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public static class CreatorBean {

        private String name;
        private String phone;
        private String email;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
