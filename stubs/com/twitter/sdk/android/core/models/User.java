// Stand-in for Twitter Kit's User model (com.twitter.sdk.android.core.models), which no registry serves.
package com.twitter.sdk.android.core.models;

public class User {

    public String idStr;
    public String name;
    public String profileImageUrl;
    public String location;
}
