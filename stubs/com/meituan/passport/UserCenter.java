// Stand-in for outside code: the sign-in SDK's user center; signed out until a test signs a user in.
package com.meituan.passport;

public class UserCenter {
    public static class User {
        public long id;
        public String token;

        public User(long id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    private volatile User user;

    public boolean isLogin() {
        return user != null;
    }

    /** The signed-in user, or null when signed out. */
    public User getUser() {
        return user;
    }

    public void login(long id, String token) {
        user = new User(id, token);
    }

    public void logout() {
        user = null;
    }
}
