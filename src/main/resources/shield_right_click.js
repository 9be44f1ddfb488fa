// Help pages show no context menu.
document.oncontextmenu = function()
{
    return false;
};
