// Stand-in for the Easemob/Hyphenate helpdesk SDK's EvaluationInfo (com.hyphenate.helpdesk.model), which no registry serves.
package com.hyphenate.helpdesk.model;

import java.util.List;

public abstract class EvaluationInfo {

    public abstract Degree getDegree(int score);

    public abstract static class Degree {

        public abstract List<TagInfo> getAppraiseTag();
    }

    public abstract static class TagInfo {

        public abstract String getName();
    }
}
