/*
 * Declares the replies feature's remote endpoints. Each returns Object and takes a final parameter
 * whose type argument gives the response type. Paths with an {id} template pair it with a String
 * parameter annotated with the same name.
 */
package com.calvara.app.feature.replies.data;

public interface RepliesApi {
    @n9.o_2("api/conversations/{id}/end")
    Object endConversation(@n9.s_2("id") String str, u7.d_2<? super q7.n_2> continuation);

    @n9.f_2("api/conversations/{id}")
    Object fetchConversation(@n9.s_2("id") String str, u7.d_2<? super ConversationDto> continuation);

    @n9.f_2("api/replies")
    Object fetchReplies(u7.d_2<? super RepliesDto> continuation);

    @n9.f_2("api/replies/marker")
    Object getMarker(u7.d_2<? super MarkerDto> continuation);

    @n9.p_2("api/replies/opened")
    Object markRepliesOpened(u7.d_2<? super q7.n_2> continuation);

    /**
     * Takes the same MessageBodyDto as startReply but yields a single MessageDto, whereas
     * startReply yields a whole ConversationDto.
     */
    @n9.o_2("api/conversations/{id}/messages")
    Object sendMessage(@n9.s_2("id") String str, @n9.a_2 MessageBodyDto messageBodyDto, u7.d_2<? super MessageDto> continuation);

    @n9.f_2("api/social-settings")
    Object settings(u7.d_2<? super SettingsDto> continuation);

    @n9.o_2("api/moments/{id}/private-replies")
    Object startReply(@n9.s_2("id") String str, @n9.a_2 MessageBodyDto messageBodyDto, u7.d_2<? super ConversationDto> continuation);

    /**
     * Uses the same path as settings and both sends and receives a SettingsDto.
     */
    @n9.p_2("api/social-settings")
    Object updateSettings(@n9.a_2 SettingsDto settingsDto, u7.d_2<? super SettingsDto> continuation);
}
