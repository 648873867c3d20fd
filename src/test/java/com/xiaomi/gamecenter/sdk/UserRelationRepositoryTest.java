/*
 * Checks follow state between users 51 and 52 across a follow and an unfollow, after resetting
 * BackendStandIn.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valletro.zalrivo.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following a user: the relation the profile and the user card read is the one last sent. */
@RunWith(RobolectricTestRunner.class)
public class UserRelationRepositoryTest {

    @Test
    public void aFollowHoldsUntilTheUnfollow() {
        BackendStandIn.getInstance().reset();
        assertFalse(UserRelationRepository.getTargetUserRelation(51L, 52L).getIsFollowing());
        // followUser answers with the relation it set, already marked as following.
        assertTrue(UserRelationRepository.followUser(51L, 52L, 1).getIsFollowing());
        assertTrue(UserRelationRepository.getTargetUserRelation(51L, 52L).getIsFollowing());
        // The relation has a direction: 51 following 52 does not make 52 follow 51.
        assertFalse(UserRelationRepository.getTargetUserRelation(52L, 51L).getIsFollowing());

        // A return code of 0 marks the unfollow as done.
        assertEquals(0, UserRelationRepository.unfollowUser(51L, 52L).getRetCode());
        assertFalse(UserRelationRepository.getTargetUserRelation(51L, 52L).getIsFollowing());
    }
}
