package com.solnorix.plugin.admin.commons.bean;

/**
 * The logged-in user as the host's UserService describes it.
 */
public class AdminUserProfile {
    public long id;
}
