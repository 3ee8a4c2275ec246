/*
 * Declares one operation that sets the name of a given user.
 */
package com.selreno.sysforts.firechat.user.service;

import com.selreno.sysforts.firechat.user.data_model.User;

public interface UserService {

    void setName(User user, String name);
}
